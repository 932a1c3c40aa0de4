/*
 * Holds one follow-us entry decoded by Gson, made of a title, a URL and a thumbnail, each a string
 * filled from its own JSON key.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class FollowUsVo {
    @SerializedName("followUsTitle")
    private String followUsTitle;
    @SerializedName("followUsUrl")
    private String followUsUrl;
    /**
     * No field has a default value, so any absent key leaves its getter returning null.
     */
    @SerializedName("followUsThumbnail")
    private String followUsThumbnail;

    public String getFollowUsTitle() {
        return followUsTitle;
    }

    public void setFollowUsTitle(String followUsTitle) {
        this.followUsTitle = followUsTitle;
    }

    public String getFollowUsUrl() {
        return followUsUrl;
    }

    public void setFollowUsUrl(String followUsUrl) {
        this.followUsUrl = followUsUrl;
    }

    public String getFollowUsThumbnail() {
        return followUsThumbnail;
    }

    public void setFollowUsThumbnail(String followUsThumbnail) {
        this.followUsThumbnail = followUsThumbnail;
    }
}
