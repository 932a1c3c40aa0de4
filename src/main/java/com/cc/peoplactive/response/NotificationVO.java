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

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getIsread() {
        return isread;
    }

    public String getImageurl() {
        return imageurl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public long getSenderId() {
        return senderId;
    }

    public boolean getBdayWished() {
        return bdayWished;
    }

    public LeaveStatusResponse getLeaveStatusResponse() {
        return leaveStatusResponse;
    }
}
