/*
 * Holds a leave application, from an employee id and a date range with session strings to an
 * optional short break, and maps it to and from JSON through Gson. Each key is fixed by
 * @SerializedName. Gson works on the fields directly, so the accessors are for Java callers only
 * and need no call order. Nothing here checks the values or keeps related fields consistent with
 * each other, for example that toDate is not before fromDate.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ApplyLeaveRequest {

    /**
     * The key is all lower case, so JSON that spells it employeeInfoId does not bind and the field
     * stays 0.
     */
    @SerializedName(value = "employeeinfoid")
    private long employeeinfoid;

    /**
     * A Date's JSON text depends on the date settings of the Gson instance that handles this
     * object, not on anything in this class.
     */
    @SerializedName(value = "fromDate")
    private Date fromDate;

    @SerializedName(value = "toDate")
    private Date toDate;

    @SerializedName(value = "leavePurposeId")
    private long leavePurposeId;

    @SerializedName(value = "leaveReason")
    private String leaveReason;

    /**
     * Session values are free strings; no allowed set is enforced here, and either one may be
     * null.
     */
    @SerializedName(value = "fromDateSession")
    private String fromDateSession;

    @SerializedName(value = "toDateSession")
    private String toDateSession;

    @SerializedName(value = "statusId")
    private long statusId;

    /**
     * leaveType (a String) and leaveTypeId below are stored side by side, and nothing here keeps
     * them in agreement.
     */
    @SerializedName(value = "leaveType")
    private String leaveType;

    /**
     * Defaults to false when the key is absent. Setting it true does not require shortBreakHours,
     * sbStartTime or sbEndTime to be filled in, and they can be set while it is false.
     */
    @SerializedName(value = "shortBreak")
    private boolean shortBreak;

    /**
     * The hours are stored as given and are not worked out from sbStartTime and sbEndTime, so the
     * three can disagree; for example, 1.5 hours with times one hour apart.
     */
    @SerializedName(value = "shortBreakHours")
    private double shortBreakHours;

    @SerializedName(value = "sbStartTime")
    private Date sbStartTime;

    @SerializedName(value = "sbEndTime")
    private Date sbEndTime;

    @SerializedName(value = "leaveTypeId")
    private int leaveTypeId;

    public long getEmployeeinfoid() {
        return employeeinfoid;
    }

    public void setEmployeeinfoid(long employeeinfoid) {
        this.employeeinfoid = employeeinfoid;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromDateSession() {
        return fromDateSession;
    }

    public void setFromDateSession(String fromDateSession) {
        this.fromDateSession = fromDateSession;
    }

    public long getLeavePurposeId() {
        return leavePurposeId;
    }

    public void setLeavePurposeId(long leavePurposeId) {
        this.leavePurposeId = leavePurposeId;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public long getStatusId() {
        return statusId;
    }

    public void setStatusId(long statusId) {
        this.statusId = statusId;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public String getToDateSession() {
        return toDateSession;
    }

    public void setToDateSession(String toDateSession) {
        this.toDateSession = toDateSession;
    }

    /**
     * The is prefix follows the JavaBeans convention for a boolean getter, which bean-based tools
     * rely on to find the property.
     */
    public boolean isShortBreak() {
        return shortBreak;
    }

    public void setShortBreak(boolean shortBreak) {
        this.shortBreak = shortBreak;
    }

    public double getShortBreakHours() {
        return shortBreakHours;
    }

    public void setShortBreakHours(double shortBreakHours) {
        this.shortBreakHours = shortBreakHours;
    }

    public Date getSbStartTime() {
        return sbStartTime;
    }

    public void setSbStartTime(Date sbStartTime) {
        this.sbStartTime = sbStartTime;
    }

    public Date getSbEndTime() {
        return sbEndTime;
    }

    public void setSbEndTime(Date sbEndTime) {
        this.sbEndTime = sbEndTime;
    }

    public int getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    @Override
    public String toString() {
        // Date fields print through Date.toString in the JVM's default time zone, and a null one
        // prints as null. Only the String fields are wrapped in quotes.
        return "ApplyLeaveRequest{" +
                "employeeinfoid=" + employeeinfoid +
                ", fromDate=" + fromDate +
                ", toDate=" + toDate +
                ", leavePurposeId=" + leavePurposeId +
                ", leaveReason='" + leaveReason + '\'' +
                ", fromDateSession='" + fromDateSession + '\'' +
                ", toDateSession='" + toDateSession + '\'' +
                ", statusId=" + statusId +
                ", leaveType='" + leaveType + '\'' +
                ", shortBreak=" + shortBreak +
                ", shortBreakHours=" + shortBreakHours +
                ", sbStartTime=" + sbStartTime +
                ", sbEndTime=" + sbEndTime +
                ", leaveTypeId=" + leaveTypeId +
                '}';
    }
}
