/*
 * Carries one warning record for an employee as decoded by Gson: ids for the warning and the
 * employee, the warning name, a description and a date held as text. toString lists all five
 * fields.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class EmployeeWarningsResponse {
    /**
     * The JSON key employeeWareningId must keep this exact spelling for the id to be filled; the
     * field and its accessors use the same spelling.
     */
    @SerializedName("employeeWareningId")
    private long employeeWareningId;

    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("warningName")
    private String warningName;

    /**
     * description and warningDate are public and start as empty strings, so a missing key leaves
     * "" rather than null; warningName starts as null.
     */
    @SerializedName("description")
    public String description = "";

    @SerializedName("warningDate")
    public String warningDate = "";

    public long getEmployeeWareningId() {
        return employeeWareningId;
    }

    public void setEmployeeWareningId(long employeeWareningId) {
        this.employeeWareningId = employeeWareningId;
    }

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public String getWarningName() {
        return warningName;
    }

    public void setWarningName(String warningName) {
        this.warningName = warningName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWarningDate() {
        return warningDate;
    }

    public void setWarningDate(String warningDate) {
        this.warningDate = warningDate;
    }

    @Override
    public String toString() {
        return "EmployeeWarningsResponse{" +
                "employeeWareningId=" + employeeWareningId +
                ", employeeInfoId=" + employeeInfoId +
                ", warningName='" + warningName + '\'' +
                ", description='" + description + '\'' +
                ", warningDate='" + warningDate + '\'' +
                '}';
    }

}
