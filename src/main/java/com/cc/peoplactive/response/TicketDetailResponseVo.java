/*
 * Holds one ticket's details as Gson reads them from JSON: ids for the ticket, its type, its
 * category and the employee, plus a priority, a ticket code, a status, type and category names,
 * and the issue text. All fields are plain values with get/set pairs and no validation, and
 * toString prints every field for logging.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class TicketDetailResponseVo {

    /**
     * The key "ticketGeneratedDate" fills ticketCreatedDate, and the value stays a raw string, so
     * any date handling is up to the caller.
     */
    @SerializedName("ticketGeneratedDate")
    private String ticketCreatedDate;

    /**
     * The ticket ids are ints, so a missing key gives 0 and a number outside the int range makes
     * parsing throw.
     */
    @SerializedName("ticketDetailId")
    private int ticketDetailId;

    @SerializedName("ticketTypeId")
    private int ticketTypeId;

    /**
     * Priority is a bare int; a missing key gives 0, so the JSON's own 0 and an absent value look
     * the same.
     */
    @SerializedName("priority")
    private int priority;

    @SerializedName("issueDetail")
    private String issueDetail;

    /**
     * A long, unlike the int ids in this class, matching the long employee ids used elsewhere in
     * the package.
     */
    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("ticketCode")
    private String ticketCode;

    /**
     * Status is free text, compared as sent with no mapping to fixed values.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("ticketTypeName")
    private String ticketTypeName;

    /**
     * The category name and id arrive as separate keys, and nothing here checks that they match
     * each other.
     */
    @SerializedName("ticketCategoryName")
    private String ticketCategoryName;

    @SerializedName("ticketCategoryId")
    private int ticketCategoryId;

    public String getTicketCreatedDate() {
        return ticketCreatedDate;
    }

    public void setTicketCreatedDate(String ticketCreatedDate) {
        this.ticketCreatedDate = ticketCreatedDate;
    }

    public int getTicketDetailId() {
        return ticketDetailId;
    }

    public void setTicketDetailId(int ticketDetailId) {
        this.ticketDetailId = ticketDetailId;
    }

    public int getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(int ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getIssueDetail() {
        return issueDetail;
    }

    public void setIssueDetail(String issueDetail) {
        this.issueDetail = issueDetail;
    }

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public String getTicketCategoryName() {
        return ticketCategoryName;
    }

    public void setTicketCategoryName(String ticketCategoryName) {
        this.ticketCategoryName = ticketCategoryName;
    }

    public int getTicketCategoryId() {
        return ticketCategoryId;
    }

    public void setTicketCategoryId(int ticketCategoryId) {
        this.ticketCategoryId = ticketCategoryId;
    }

    /**
     * String fields are quoted, so a null value prints as 'null' and an empty value prints as ''.
     */
    @Override
    public String toString() {
        return "TicketDetailResponseVo{" +
                "ticketCreatedDate='" + ticketCreatedDate + '\'' +
                ", ticketDetailId=" + ticketDetailId +
                ", ticketTypeId=" + ticketTypeId +
                ", priority=" + priority +
                ", issueDetail='" + issueDetail + '\'' +
                ", employeeInfoId=" + employeeInfoId +
                ", ticketCode='" + ticketCode + '\'' +
                ", status='" + status + '\'' +
                ", ticketTypeName='" + ticketTypeName + '\'' +
                ", ticketCategoryName='" + ticketCategoryName + '\'' +
                ", ticketCategoryId=" + ticketCategoryId +
                '}';
    }
}
