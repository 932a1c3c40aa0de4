/*
 * Describes one company document as Gson decodes it from JSON: a title, a view link and a separate
 * download link, two read flags, ids that tie it to a document record and an employee, and a
 * last-updated date kept as text. Each field takes its value from the JSON key in its
 * @SerializedName. The accessors only read and write the fields, and toString prints every field
 * for logging.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class CompanyDocResponse {
    @SerializedName("title")
    private String title;
    @SerializedName("link")
    private String link;
    /**
     * isRead is a String while policyRead is a boolean; each comes from its own JSON key, and
     * nothing here keeps the two in step.
     */
    @SerializedName("isRead")
    private String isRead;
    /**
     * companyDocId and documentId are separate int keys; a missing key leaves either at 0, so a 0
     * can't be told apart from an absent id, and downloadable defaults to false the same way.
     */
    @SerializedName("companyDocId")
    private int companyDocId;
    @SerializedName("downloadable")
    private boolean downloadable;
    @SerializedName("policyRead")
    private boolean policyRead;
    @SerializedName("employeeInfoId")
    private long employeeInfoId;
    @SerializedName("documentId")
    private int documentId;
    @SerializedName("downloadLink")
    private String downloadLink;
    /**
     * The date is kept as whatever string the JSON holds; nothing here parses it or checks its
     * format.
     */
    @SerializedName("lastUpdatedDate")
    private String lastUpdatedDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public int getCompanyDocId() {
        return companyDocId;
    }

    public void setCompanyDocId(int companyDocId) {
        this.companyDocId = companyDocId;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public boolean isPolicyRead() {
        return policyRead;
    }

    public void setPolicyRead(boolean policyRead) {
        this.policyRead = policyRead;
    }

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null' and an empty
        // string prints as ''.
        return "CompanyDocResponse{" + "title='" + title + '\'' + ", link='" + link + '\'' + ", isRead='" + isRead + '\'' + ", companyDocId=" + companyDocId + ", downloadable=" + downloadable + ", policyRead=" + policyRead + ", employeeInfoId=" + employeeInfoId + ", documentId=" + documentId + ", downloadLink='" + downloadLink + '\'' + ", lastUpdatedDate='" + lastUpdatedDate + '\'' + '}';
    }
}
