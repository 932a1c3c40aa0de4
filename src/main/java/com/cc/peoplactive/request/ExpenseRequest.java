/*
 * Represents one expense application record, mapped to lowercase JSON keys with Gson and also
 * Serializable. Most ids are boxed Long, so they stay null until set, and Gson by default leaves
 * null fields out of its output. expenceapplyid and expenceamount are primitives, so they are
 * always present, as 0 when unset. Date fields carry Date objects, not strings, and their JSON
 * form depends on how the Gson instance is set up. Accessors only store and return values, and
 * toString lists every field.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type here, String, Long, Date and the primitives, is Serializable, which lets
 * instances pass through Java serialization without extra work.
 */
public class ExpenseRequest implements Serializable {

    /**
     * A primitive long, so it cannot be null and is 0 until set. The other ids below are boxed and
     * can be null.
     */
    @SerializedName("expenceapplyid")
    private long expenceapplyid;
    /**
     * A boxed Long that stays null until set. With Gson's default settings a null here is left out
     * of the JSON rather than sent as null.
     */
    @SerializedName("expencetypeid")
    private Long expencetypeid;
    @SerializedName("expenceTypeName")
    private String expenceTypeName;
    @SerializedName("companyid")
    private Long companyid;
    @SerializedName("departmentid")
    private Long departmentid;
    @SerializedName("employeeid")
    private Long employeeid;
    @SerializedName("status")
    private String status;
    /**
     * A double, so amounts are binary floating point. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, not exactly 0.3.
     */
    @SerializedName("expenceamount")
    private double expenceamount;
    /**
     * Kept as java.util.Date, so the serialized text follows the Gson instance's date format, not
     * a format fixed in this class.
     */
    @SerializedName("fromdate")
    private Date fromdate;
    @SerializedName("todate")
    private Date todate;
    @SerializedName("description")
    private String description;
    @SerializedName("createdbyuserid")
    private Long createdbyuserid;
    @SerializedName("createdate")
    private Date createdate;
    @SerializedName("lastmodifieduserid")
    private Long lastmodifieduserid;
    @SerializedName("lastmodifieddate")
    private Date lastmodifieddate;
    /**
     * Kept as a String, not a boolean, so any text the server accepts passes through unchanged.
     */
    @SerializedName("issystemrecord")
    private String issystemrecord;
    @SerializedName("attachmentname")
    private String attachmentname;
    @SerializedName("filename")
    private String filename;
    @SerializedName("imagestring")
    private String imagestring;
    @SerializedName("clientName")
    private String clientName;
    @SerializedName("projectName")
    private String projectName;

    public Long getCompanyid() {
        return companyid;
    }

    public void setCompanyid(Long companyid) {
        this.companyid = companyid;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public Long getCreatedbyuserid() {
        return createdbyuserid;
    }

    public void setCreatedbyuserid(Long createdbyuserid) {
        this.createdbyuserid = createdbyuserid;
    }

    public Long getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(Long departmentid) {
        this.departmentid = departmentid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns a boxed Long that may be null. Assigning it to a long unboxes it and throws
     * NullPointerException when it was never set.
     */
    public Long getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(Long employeeid) {
        this.employeeid = employeeid;
    }

    public double getExpenceamount() {
        return expenceamount;
    }

    public void setExpenceamount(double expenceamount) {
        this.expenceamount = expenceamount;
    }

    /**
     * Returns a primitive long, so it yields 0, never null, for a record that has no id yet.
     */
    public long getExpenceapplyid() {
        return expenceapplyid;
    }

    public void setExpenceapplyid(long expenceapplyid) {
        this.expenceapplyid = expenceapplyid;
    }

    public Long getExpencetypeid() {
        return expencetypeid;
    }

    public void setExpencetypeid(Long expencetypeid) {
        this.expencetypeid = expencetypeid;
    }

    public Date getFromdate() {
        return fromdate;
    }

    public void setFromdate(Date fromdate) {
        this.fromdate = fromdate;
    }

    public String getIssystemrecord() {
        return issystemrecord;
    }

    public void setIssystemrecord(String issystemrecord) {
        this.issystemrecord = issystemrecord;
    }

    public Date getLastmodifieddate() {
        return lastmodifieddate;
    }

    public void setLastmodifieddate(Date lastmodifieddate) {
        this.lastmodifieddate = lastmodifieddate;
    }

    public Long getLastmodifieduserid() {
        return lastmodifieduserid;
    }

    public void setLastmodifieduserid(Long lastmodifieduserid) {
        this.lastmodifieduserid = lastmodifieduserid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getTodate() {
        return todate;
    }

    public void setTodate(Date todate) {
        this.todate = todate;
    }

    public String getExpenceTypeName() {
        return expenceTypeName;
    }

    public void setExpenceTypeName(String expenceTypeName) {
        this.expenceTypeName = expenceTypeName;
    }

    public String getImagestring() {
        return imagestring;
    }

    public void setImagestring(String imagestring) {
        this.imagestring = imagestring;
    }

    public String getAttachmentname() {
        return attachmentname;
    }

    public void setAttachmentname(String attachmentname) {
        this.attachmentname = attachmentname;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @Override
    public String toString() {
        // Quotes only String fields, and prints null boxed ids and dates as the word null.
        // imagestring is printed in full, however long it is.
        return "ExpenseRequest{" +
                "expenceapplyid=" + expenceapplyid +
                ", expencetypeid=" + expencetypeid +
                ", expenceTypeName='" + expenceTypeName + '\'' +
                ", companyid=" + companyid +
                ", departmentid=" + departmentid +
                ", employeeid=" + employeeid +
                ", status='" + status + '\'' +
                ", expenceamount=" + expenceamount +
                ", fromdate=" + fromdate +
                ", todate=" + todate +
                ", description='" + description + '\'' +
                ", createdbyuserid=" + createdbyuserid +
                ", createdate=" + createdate +
                ", lastmodifieduserid=" + lastmodifieduserid +
                ", lastmodifieddate=" + lastmodifieddate +
                ", issystemrecord='" + issystemrecord + '\'' +
                ", attachmentname='" + attachmentname + '\'' +
                ", filename='" + filename + '\'' +
                ", imagestring='" + imagestring + '\'' +
                ", clientName='" + clientName + '\'' +
                ", projectName='" + projectName + '\'' +
                '}';
    }
}
