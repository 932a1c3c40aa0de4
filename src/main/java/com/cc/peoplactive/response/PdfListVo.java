package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class PdfListVo {
    @SerializedName("pdfTitle")
    private String pdfTitle;
    @SerializedName("pdfThumbnail")
    private String pdfThumbnail;
    @SerializedName("pdfUrl")
    private String pdfUrl;

    public String getPdfTitle() {
        return pdfTitle;
    }

    public String getPdfThumbnail() {
        return pdfThumbnail;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
