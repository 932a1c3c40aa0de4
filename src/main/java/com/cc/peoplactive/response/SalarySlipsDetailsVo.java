/*
 * Describes one pay slip: the JSON "file" value becomes fileDownloadLink, and "monthYear" is kept
 * as unparsed text.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class SalarySlipsDetailsVo {


    /**
     * The key is "file" while the field is fileDownloadLink, so a rename must keep the annotation.
     */
    @SerializedName("file")
    private String fileDownloadLink;

    @SerializedName("monthYear")
    private String monthYear;

    public String getFileDownloadLink() {
        return fileDownloadLink;
    }

    public void setFileDownloadLink(String fileDownloadLink) {
        this.fileDownloadLink = fileDownloadLink;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }
}
