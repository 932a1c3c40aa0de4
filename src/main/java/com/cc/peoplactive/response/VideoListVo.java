package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class VideoListVo {
    @SerializedName("videoTitle")
    private String videoTitle;
    @SerializedName("videoThumbnail")
    private String videoThumbnail;
    @SerializedName("videoUrl")
    private String videoUrl;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
