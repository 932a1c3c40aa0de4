/*
 * Holds the six values of a ticket and maps them to and from JSON through Gson, with each key
 * fixed by @SerializedName. Renaming a Java field therefore leaves the JSON key unchanged. Gson
 * reads and writes the fields directly, so the getters and setters serve Java callers only and
 * need no call order.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class AddTicketRequest {
    /**
     * The key is camel-case here, unlike the all-lower-case employeeinfoid key in the leave and
     * short-break classes. It is also the only long id; the other ids are int.
     */
    @SerializedName(value="employeeInfoId" )
    private long employeeInfoId;

    /**
     * A key missing from the JSON leaves a primitive at 0, so a missing priority looks the same as
     * a sent 0.
     */
    @SerializedName(value="priority" )
    private int priority;

    @SerializedName(value="ticketTypeId" )
    private int ticketTypeId;

    @SerializedName(value="issueDetail" )
    private String issueDetail;

    @SerializedName(value="ticketDetailId" )
    private int ticketDetailId;

    @SerializedName(value = "ticketCategoryId")
    private int ticketCategoryId;

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(int ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public String getIssueDetail() {
        return issueDetail;
    }

    public void setIssueDetail(String issueDetail) {
        this.issueDetail = issueDetail;
    }

    public int getTicketDetailId() {
        return ticketDetailId;
    }

    public void setTicketDetailId(int ticketDetailId) {
        this.ticketDetailId = ticketDetailId;
    }

    public int getTicketCategoryId() {
        return ticketCategoryId;
    }

    public void setTicketCategoryId(int ticketCategoryId) {
        this.ticketCategoryId = ticketCategoryId;
    }

    @Override
    public String toString() {
        // Only issueDetail, the one String, is quoted; when it is null it prints as null, still
        // inside the quotes.
        return "AddTicketRequest{" +
                "employeeInfoId=" + employeeInfoId +
                ", priority=" + priority +
                ", ticketTypeId=" + ticketTypeId +
                ", issueDetail='" + issueDetail + '\'' +
                ", ticketDetailId=" + ticketDetailId +
                ", ticketCategoryId=" + ticketCategoryId +
                '}';
    }
}
