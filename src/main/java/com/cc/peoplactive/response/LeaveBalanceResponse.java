/*
 * Describes one leave type's balance for an employee as decoded by Gson: the leave name and code,
 * the total, taken and available amounts, the policy text and an active flag. Implementing
 * Serializable lets the whole object be written by Java serialization, since every field is a
 * primitive or a String. toString prints all fields.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaveBalanceResponse implements Serializable {

    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("leaveName")
    private String leaveName;

    /**
     * The three amounts are doubles, so fractional values such as 0.5 survive decoding.
     * availableLeave is read from its own key and is not worked out here from totalLeave minus
     * takenLeave.
     */
    @SerializedName("totalLeave")
    private double totalLeave;

    @SerializedName("takenLeave")
    private double takenLeave;

    @SerializedName("availableLeave")
    private double availableLeave;

    @SerializedName("leavePolicy")
    private String leavePolicy;

    @SerializedName("leaveCode")
    private String leaveCode;

    /**
     * The JSON key is active while the field is named isActive, and the accessors are isActive()
     * and setActive(); a missing key leaves it false.
     */
    @SerializedName("active")
    private boolean isActive;

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public double getTotalLeave() {
        return totalLeave;
    }

    public void setTotalLeave(double totalLeave) {
        this.totalLeave = totalLeave;
    }

    public double getTakenLeave() {
        return takenLeave;
    }

    public void setTakenLeave(double takenLeave) {
        this.takenLeave = takenLeave;
    }

    public double getAvailableLeave() {
        return availableLeave;
    }

    public void setAvailableLeave(double availableLeave) {
        this.availableLeave = availableLeave;
    }

    public String getLeavePolicy() {
        return leavePolicy;
    }

    public void setLeavePolicy(String leavePolicy) {
        this.leavePolicy = leavePolicy;
    }

    public String getLeaveCode() {
        return leaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public String toString() {
        return "LeaveBalanceResponse{" +
                "employeeInfoId=" + employeeInfoId +
                ", leaveName='" + leaveName + '\'' +
                ", totalLeave=" + totalLeave +
                ", takenLeave=" + takenLeave +
                ", availableLeave=" + availableLeave +
                ", leavePolicy='" + leavePolicy + '\'' +
                ", leaveCode='" + leaveCode + '\'' +
                ", isActive=" + isActive +
                '}';
    }
}
