/*
 * Pairs an employee id with a display name, both read by Gson from "employeeInfoId" and
 * "employeeName".
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class TeamEmployeeResponse {

    /**
     * A long, so a missing key gives 0 rather than null.
     */
    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("employeeName")
    private String employeeName;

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

    /**
     * Quotes the name, so a null name prints as 'null'.
     */
    @Override
    public String toString() {
        return "TeamEmployeeResponse{" +
                "employeeInfoId=" + employeeInfoId +
                ", employeeName='" + employeeName + '\'' +
                '}';
    }
}
