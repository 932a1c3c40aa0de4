package com.cc.peoplactive.model;

/**
 * One picture of the event gallery grid with its selection and deletion marks.
 */
public class GalleryImageItemVo {

    private String mUrl;
    private boolean selected;
    private boolean deleted;

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
