/*
 * Holds one company-details entry that Gson decodes from JSON. It carries lists of PDFs, videos,
 * lead and team employee records, follow-us links, and banner image strings that share one width
 * and height. Gson fills the private fields by the key in each @SerializedName, and the getters
 * and setters only read and write those fields. The list objects go in and out as they are,
 * without copying, so a change to a returned list shows up in this object.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyDetailsVo {
    @SerializedName("pdfList")
    private ArrayList<PdfListVo> pdfList;
    @SerializedName("videoList")
    private ArrayList<VideoListVo> videoList;
    /**
     * leadList and myTeamList have the same EmployeeInfoResponse element type, so only the JSON
     * key decides which list a record lands in.
     */
    @SerializedName("leadList")
    private ArrayList<EmployeeInfoResponse> leadList;
    @SerializedName("myTeamList")
    private ArrayList<EmployeeInfoResponse> myTeamList;
    @SerializedName("bannerList")
    private ArrayList<String> bannerList;
    /**
     * bannerWidth and bannerHeight are single ints for the whole bannerList, not one pair per
     * banner; a missing key leaves each at 0.
     */
    @SerializedName("bannerWidth")
    private int bannerWidth;
    @SerializedName("bannerHeight")
    private int bannerHeight;
    /**
     * The JSON key is followUsList, but the field and its accessors are named followUsVos, so
     * searching for the key will not find the getter name.
     */
    @SerializedName("followUsList")
    private ArrayList<FollowUsVo> followUsVos;

    public ArrayList<PdfListVo> getPdfList() {
        return pdfList;
    }

    public void setPdfList(ArrayList<PdfListVo> pdfList) {
        this.pdfList = pdfList;
    }

    public ArrayList<VideoListVo> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<VideoListVo> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<EmployeeInfoResponse> getLeadList() {
        return leadList;
    }

    public void setLeadList(ArrayList<EmployeeInfoResponse> leadList) {
        this.leadList = leadList;
    }

    public ArrayList<EmployeeInfoResponse> getMyTeamList() {
        return myTeamList;
    }

    public void setMyTeamList(ArrayList<EmployeeInfoResponse> myTeamList) {
        this.myTeamList = myTeamList;
    }

    public ArrayList<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<String> bannerList) {
        this.bannerList = bannerList;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public ArrayList<FollowUsVo> getFollowUsVos() {
        return followUsVos;
    }

    public void setFollowUsVos(ArrayList<FollowUsVo> followUsVos) {
        this.followUsVos = followUsVos;
    }
}
