package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class OrientationDocsVo {
    @SerializedName("itemTitle")
    private String itemTitle;
    @SerializedName("itemThumbUrl")
    private String itemThumbUrl;
    @SerializedName("itemUrl")
    private String itemUrl;

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemThumbUrl(String itemThumbUrl) {
        this.itemThumbUrl = itemThumbUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }
}
