package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class LeaveTypeVo {

    @SerializedName("leaveTypeId")
    private int leaveTypeId;

    @SerializedName("leaveName")
    private String leaveName;

    @SerializedName("active")
    private boolean active;

    public int getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
