package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NotificationVO {

    @SerializedName("uniqueId")
    private long uniqueId;

    @SerializedName("message")
    private String message;

    @SerializedName("title")
    private String title;

    @SerializedName("tag")
    private String tag;

    @SerializedName("isread")
    private String isread;

    @SerializedName("imageurl")
    private String imageurl;

    @SerializedName("createDate")
    private Date createDate;

    @SerializedName("senderId")
    private long senderId;

    @SerializedName("bdayWished")
    private boolean bdayWished;

    @SerializedName("leaveDetails")
    private LeaveStatusResponse leaveStatusResponse;

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public boolean getBdayWished() {
        return bdayWished;
    }

    public void setBdayWished(boolean bdayWished) {
        this.bdayWished = bdayWished;
    }

    public LeaveStatusResponse getLeaveStatusResponse() {
        return leaveStatusResponse;
    }

    public void setLeaveStatusResponse(LeaveStatusResponse leaveStatusResponse) {
        this.leaveStatusResponse = leaveStatusResponse;
    }
}
