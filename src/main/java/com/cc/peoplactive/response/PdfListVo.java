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

    public void setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
    }

    public String getPdfThumbnail() {
        return pdfThumbnail;
    }

    public void setPdfThumbnail(String pdfThumbnail) {
        this.pdfThumbnail = pdfThumbnail;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
