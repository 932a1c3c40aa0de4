/*
 * Holds one leave or attendance record as read from JSON, with Gson filling each field from the
 * key named in its @SerializedName annotation. Alongside leave dates, sessions, status and day
 * counts, the same object carries short-break times, manual check-in data and a list of leave
 * balances. Keys missing from the JSON leave Java defaults in place: 0 for the numeric fields,
 * false for the flag and null for every object field. Accessors are plain get/set pairs with no
 * checks or copying, and toString prints the scalar fields for logging.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements Serializable, so Java serialization works only while every non-null field value is
 * serializable; String, Date, Time and ArrayList are, and a non-empty leaveBalances also needs its
 * LeaveBalanceResponse elements to be.
 */
public class LeaveStatusResponse implements Serializable {

    /**
     * Primitive long, so a missing "id" key leaves 0 rather than null, and that 0 cannot be told
     * apart from a real id of 0.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("timeLeaveId")
    private long timeLeaveId;

    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("employeeName")
    private String employeeName;

    /**
     * Like the other java.util.Date fields, Gson parses this from JSON text in the date format its
     * instance uses; with Gson's default date handling, a string that doesn't match raises
     * JsonSyntaxException and fails the whole parse.
     */
    @SerializedName("leavedate")
    private Date leavedate;

    @SerializedName("empleavemasterid")
    private long empleavemasterid;

    @SerializedName("leavepurposeid")
    private long leavepurposeid;

    @SerializedName("leaveType")
    private String leaveType;

    /**
     * Read from its own key "leaveType1", separate from "leaveType"; nothing in this class relates
     * the two values.
     */
    @SerializedName("leaveType1")
    private String leaveType1;

    /**
     * Session values stay as raw strings, taken exactly as sent with no parsing or validation.
     */
    @SerializedName("fromdatesession")
    private String fromdatesession;

    @SerializedName("todatesession")
    private String todatesession;

    @SerializedName("leaveStatus")
    private String leaveStatus;

    /**
     * Numeric status sits beside the leaveStatus text, and nothing here keeps the two in
     * agreement.
     */
    @SerializedName("statusid")
    private long statusid;

    @SerializedName("shortBreakHr")
    private double shortBreakHr;

    /**
     * A double, so fractional counts such as 1.5 are kept exactly as received.
     */
    @SerializedName("leaveDays")
    private double leaveDays;

    @SerializedName("fromDate")
    private Date fromDate;

    @SerializedName("toDate")
    private Date toDate;

    @SerializedName("leaveReason")
    private String leaveReason;

    @SerializedName("createdbyuserid")
    private long createdbyuserid;

    @SerializedName("createdate")
    private Date createdate;

    @SerializedName("lastmodifieduserid")
    private long lastmodifieduserid;

    @SerializedName("lastmodifieddate")
    private Date lastmodifieddate;

    /**
     * Held as a String rather than a boolean, so any test of it has to compare text.
     */
    @SerializedName("issystemrecord")
    private String issystemrecord;

    /**
     * starttime and endtime are java.sql.Time, while sbStartTime and sbEndTime are java.util.Date;
     * Gson handles the two types with different adapters, so the JSON for each pair must fit its
     * own type's format.
     */
    @SerializedName("starttime")
    private Time starttime;

    @SerializedName("sbStartTime")
    private Date sbStartTime;

    @SerializedName("endtime")
    private Time endtime;

    @SerializedName("sbEndTime")
    private Date sbEndTime;


    /**
     * Balances arrive as text rather than numbers, so arithmetic on them needs an explicit parse
     * first.
     */
    @SerializedName("availableSLLeave")
    private String availableSLLeave;


    @SerializedName("availablePLLeave")
    private String availablePLLeave;

    @SerializedName("delayMessage")
    private String delayMessage;

    /**
     * The JSON key is "late", not "isLate"; the accessors isLate() and setLate() follow bean
     * naming for "late", so a rename of this field has to keep the annotation.
     */
    @SerializedName("late")
    private boolean isLate;

    /**
     * An int, unlike the long ids around it, so a JSON number outside the int range makes Gson
     * throw during parsing.
     */
    @SerializedName("manualCheckInId")
    private int manualCheckInId;

    /**
     * checkInDate, inTime and outTime are kept as unparsed strings, unlike the Date and Time
     * fields above.
     */
    @SerializedName("checkInDate")
    private String checkInDate;

    @SerializedName("inTime")
    private String inTime;

    @SerializedName("outTime")
    private String outTime;

    /**
     * A missing "checkInType" key leaves 0, which reads the same as an explicit 0.
     */
    @SerializedName("checkInType")
    private int checkInType;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("inId")
    private long inId;

    @SerializedName("outId")
    private long outId;

    /**
     * Null when the key is absent and empty when the JSON sends [], so callers need to handle both
     * cases.
     */
    @SerializedName("leaveBalances")
    private ArrayList<LeaveBalanceResponse> leaveBalances;

    /**
     * Getters hand back the stored reference, and Date is mutable, so changing a returned Date
     * changes this record as well.
     */
    public Date getLeavedate() {
        return leavedate;
    }

    public void setLeavedate(Date leavedate) {
        this.leavedate = leavedate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeLeaveId() {
        return timeLeaveId;
    }

    public void setTimeLeaveId(long timeLeaveId) {
        this.timeLeaveId = timeLeaveId;
    }

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }


    public String getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public double getShortBreakHr() {
        return shortBreakHr;
    }

    public void setShortBreakHr(double shortBreakHr) {
        this.shortBreakHr = shortBreakHr;
    }

    public double getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(double leaveDays) {
        this.leaveDays = leaveDays;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public long getEmpleavemasterid() {
        return empleavemasterid;
    }

    public void setEmpleavemasterid(long empleavemasterid) {
        this.empleavemasterid = empleavemasterid;
    }

    public long getLeavepurposeid() {
        return leavepurposeid;
    }

    public void setLeavepurposeid(long leavepurposeid) {
        this.leavepurposeid = leavepurposeid;
    }

    public String getFromdatesession() {
        return fromdatesession;
    }

    public void setFromdatesession(String fromdatesession) {
        this.fromdatesession = fromdatesession;
    }

    public String getTodatesession() {
        return todatesession;
    }

    public void setTodatesession(String todatesession) {
        this.todatesession = todatesession;
    }

    public long getStatusid() {
        return statusid;
    }

    public void setStatusid(long statusid) {
        this.statusid = statusid;
    }

    public long getCreatedbyuserid() {
        return createdbyuserid;
    }

    public void setCreatedbyuserid(long createdbyuserid) {
        this.createdbyuserid = createdbyuserid;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public long getLastmodifieduserid() {
        return lastmodifieduserid;
    }

    public void setLastmodifieduserid(long lastmodifieduserid) {
        this.lastmodifieduserid = lastmodifieduserid;
    }

    public Date getLastmodifieddate() {
        return lastmodifieddate;
    }

    public void setLastmodifieddate(Date lastmodifieddate) {
        this.lastmodifieddate = lastmodifieddate;
    }

    public String getIssystemrecord() {
        return issystemrecord;
    }

    public void setIssystemrecord(String issystemrecord) {
        this.issystemrecord = issystemrecord;
    }

    public String getLeaveType1() {
        return leaveType1;
    }

    public void setLeaveType1(String leaveType1) {
        this.leaveType1 = leaveType1;
    }

    public Time getStarttime() {
        return starttime;
    }

    public void setStarttime(Time starttime) {
        this.starttime = starttime;
    }

    public Time getEndtime() {
        return endtime;
    }

    public void setEndtime(Time endtime) {
        this.endtime = endtime;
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

    public String getAvailableSLLeave() {
        return availableSLLeave;
    }

    public void setAvailableSLLeave(String availableSLLeave) {
        this.availableSLLeave = availableSLLeave;
    }

    public String getAvailablePLLeave() {
        return availablePLLeave;
    }

    public void setAvailablePLLeave(String availablePLLeave) {
        this.availablePLLeave = availablePLLeave;
    }

    public String getDelayMessage() {
        return delayMessage;
    }

    public void setDelayMessage(String delayMessage) {
        this.delayMessage = delayMessage;
    }

    public boolean isLate() {
        return isLate;
    }

    public void setLate(boolean late) {
        isLate = late;
    }

    public int getManualCheckInId() {
        return manualCheckInId;
    }

    public void setManualCheckInId(int manualCheckInId) {
        this.manualCheckInId = manualCheckInId;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public int getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(int checkInType) {
        this.checkInType = checkInType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getInId() {
        return inId;
    }

    public void setInId(long inId) {
        this.inId = inId;
    }

    public long getOutId() {
        return outId;
    }

    public void setOutId(long outId) {
        this.outId = outId;
    }

    /**
     * Returns the live list; adding or removing entries through it changes this object's state.
     */
    public ArrayList<LeaveBalanceResponse> getLeaveBalances() {
        return leaveBalances;
    }

    public void setLeaveBalances(ArrayList<LeaveBalanceResponse> leaveBalances) {
        this.leaveBalances = leaveBalances;
    }

    /**
     * Prints every field except leaveBalances; Date fields go through Date.toString, which uses
     * the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "LeaveStatusResponse{" +
                "id=" + id +
                ", timeLeaveId=" + timeLeaveId +
                ", empleavemasterid=" + empleavemasterid +
                ", employeeInfoId=" + employeeInfoId +
                ", employeeName='" + employeeName + '\'' +
                ", leavedate=" + leavedate +
                ", leavepurposeid=" + leavepurposeid +
                ", leaveType='" + leaveType + '\'' +
                ", leaveType1='" + leaveType1 + '\'' +
                ", fromdatesession='" + fromdatesession + '\'' +
                ", todatesession='" + todatesession + '\'' +
                ", leaveStatus='" + leaveStatus + '\'' +
                ", statusid=" + statusid +
                ", shortBreakHr=" + shortBreakHr +
                ", leaveDays=" + leaveDays +
                ", fromDate=" + fromDate +
                ", toDate=" + toDate +
                ", leaveReason='" + leaveReason + '\'' +
                ", createdbyuserid=" + createdbyuserid +
                ", createdate=" + createdate +
                ", lastmodifieduserid=" + lastmodifieduserid +
                ", lastmodifieddate=" + lastmodifieddate +
                ", issystemrecord='" + issystemrecord + '\'' +
                ", starttime=" + starttime +
                ", sbStartTime=" + sbStartTime +
                ", endtime=" + endtime +
                ", sbEndTime=" + sbEndTime +
                ", availableSLLeave='" + availableSLLeave + '\'' +
                ", availablePLLeave='" + availablePLLeave + '\'' +
                ", delayMessage='" + delayMessage + '\'' +
                ", isLate=" + isLate +
                ", manualCheckInId=" + manualCheckInId +
                ", checkInDate='" + checkInDate + '\'' +
                ", inTime='" + inTime + '\'' +
                ", outTime='" + outTime + '\'' +
                ", checkInType=" + checkInType +
                ", remarks='" + remarks + '\'' +
                ", inId=" + inId +
                ", outId=" + outId +
                '}';
    }
}
