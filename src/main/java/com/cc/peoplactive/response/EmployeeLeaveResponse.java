/*
 * Holds a leave-status reply decoded by Gson. It carries a response code, one employee's id and
 * name, that employee's leave list, a map of leave lists keyed by employee id, and the team
 * members. Gson fills each field from its @SerializedName key, and the accessors only read and
 * write the fields.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class EmployeeLeaveResponse {

    @SerializedName("responseCode")
    private int responseCode;

    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("employeeName")
    private String employeeName;

    /**
     * The JSON key is read exactly as spelled here, employeeLeavseList; changing it to match the
     * field name would stop this list from being filled.
     */
    @SerializedName("employeeLeavseList")
    private List<LeaveStatusResponse> employeeLeaveList;

    /**
     * Gson turns each JSON object key into a Long, so keys must be numeric text such as "42", and
     * a non-numeric key makes decoding throw. Each value is the leave list for that employee id.
     */
    @SerializedName("leaveDetails")
    private HashMap<Long, List<LeaveStatusResponse>> AllEmployeeLeaveResponse;

    @SerializedName("teamEmployees")
    private List<TeamEmployeeResponse> teamEmployeeResponses;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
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

    public List<LeaveStatusResponse> getEmployeeLeaveList() {
        return employeeLeaveList;
    }

    public void setEmployeeLeaveList(List<LeaveStatusResponse> employeeLeaveList) {
        this.employeeLeaveList = employeeLeaveList;
    }

    public HashMap<Long, List<LeaveStatusResponse>> getAllEmployeeLeaveResponse() {
        return AllEmployeeLeaveResponse;
    }

    public void setAllEmployeeLeaveResponse(HashMap<Long, List<LeaveStatusResponse>> allEmployeeLeaveResponse) {
        AllEmployeeLeaveResponse = allEmployeeLeaveResponse;
    }

    public List<TeamEmployeeResponse> getTeamEmployeeResponses() {
        return teamEmployeeResponses;
    }

    public void setTeamEmployeeResponses(List<TeamEmployeeResponse> teamEmployeeResponses) {
        this.teamEmployeeResponses = teamEmployeeResponses;
    }

    @Override
    public String toString() {
        // Prints only the leave list, the team list and the response code; the name, the id and
        // the map are left out of the text.
        return "EmployeeLeaveResponse [employeeLeaveList=" + employeeLeaveList + ", teamEmployees=" + teamEmployeeResponses + ", responseCode=" + responseCode + "]";
    }

}
