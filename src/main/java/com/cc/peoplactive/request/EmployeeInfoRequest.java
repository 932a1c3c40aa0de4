/*
 * Gathers employee, company and department ids, a device registration string and type, a page
 * number, and several visibility flags into one Gson-mapped request body. Every field is a
 * primitive except gcm_regId and deviceType, so unset ids go out as 0 and unset flags as false,
 * not omitted. Setters only store values, with no checks, and toString prints every field for
 * logging.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class EmployeeInfoRequest {
    @SerializedName("employeeInfoId")
    private long employeeInfoId;
    @SerializedName("companyId")
    private long companyId;
    @SerializedName("departmentId")
    private long departmentId;
    /**
     * The JSON key keeps the underscore, as do the getter and setter names, so renaming the
     * accessors does not change the wire name.
     */
    @SerializedName("gcm_regId")
    private String gcm_regId;
    @SerializedName("deviceType")
    private String deviceType;
    /**
     * The false initializer matches Java's default for booleans, so it changes nothing in
     * behaviour.
     */
    @SerializedName("show")
    private boolean show = false;
    /**
     * Starts at 0 when never set, and that value is sent as is.
     */
    @SerializedName("pageNum")
    private int pageNum;
    /**
     * Each show flag is an independent boolean that goes out in the payload, and none of them
     * affects another.
     */
    @SerializedName("showMilestone")
    private boolean showMilestone;

    @SerializedName("showAchievements")
    private boolean showAchievements;

    @SerializedName("showActivity")
    private boolean showActivity;

    @SerializedName("showConcern")
    private boolean showConcern;

    /**
     * Like the other ids, a long that defaults to 0, which is indistinguishable in JSON from an
     * explicit 0.
     */
    @SerializedName("teamLeadId")
    private long teamLeadId;

    @SerializedName("viewCompanyOrientation")
    private boolean viewCompanyOrientation;

    @SerializedName("ownerEmployeeInfoId")
    private long ownerEmployeeInfoId;

    /**
     * Read through isAll() and written through setAll(), which sit after toString. Serialized as
     * "isAll".
     */
    @SerializedName("isAll")
    private boolean isAll;

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getGcm_regId() {
        return gcm_regId;
    }

    public void setGcm_regId(String gcm_regId) {
        this.gcm_regId = gcm_regId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isShowMilestone() {
        return showMilestone;
    }

    public void setShowMilestone(boolean showMilestone) {
        this.showMilestone = showMilestone;
    }

    public boolean isShowAchievements() {
        return showAchievements;
    }

    public void setShowAchievements(boolean showAchievements) {
        this.showAchievements = showAchievements;
    }

    public boolean isShowActivity() {
        return showActivity;
    }

    public void setShowActivity(boolean showActivity) {
        this.showActivity = showActivity;
    }

    public boolean isShowConcern() {
        return showConcern;
    }

    public void setShowConcern(boolean showConcern) {
        this.showConcern = showConcern;
    }

    public long getTeamLeadId() {
        return teamLeadId;
    }

    public void setTeamLeadId(long teamLeadId) {
        this.teamLeadId = teamLeadId;
    }

    public boolean isViewCompanyOrientation() {
        return viewCompanyOrientation;
    }

    public void setViewCompanyOrientation(boolean viewCompanyOrientation) {
        this.viewCompanyOrientation = viewCompanyOrientation;
    }

    public long getOwnerEmployeeInfoId() {
        return ownerEmployeeInfoId;
    }

    public void setOwnerEmployeeInfoId(long ownerEmployeeInfoId) {
        this.ownerEmployeeInfoId = ownerEmployeeInfoId;
    }

    @Override
    public String toString() {
        // Includes all fifteen fields, quoting only the two String ones.
        return "EmployeeInfoRequest{" +
                "employeeInfoId=" + employeeInfoId +
                ", companyId=" + companyId +
                ", departmentId=" + departmentId +
                ", gcm_regId='" + gcm_regId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", show=" + show +
                ", pageNum=" + pageNum +
                ", showMilestone=" + showMilestone +
                ", showAchievements=" + showAchievements +
                ", showActivity=" + showActivity +
                ", showConcern=" + showConcern +
                ", teamLeadId=" + teamLeadId +
                ", viewCompanyOrientation=" + viewCompanyOrientation +
                ", ownerEmployeeInfoId=" + ownerEmployeeInfoId +
                ", isAll=" + isAll +
                '}';
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }
}
