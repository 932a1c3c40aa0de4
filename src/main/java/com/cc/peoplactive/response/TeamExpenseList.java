/*
 * Groups ExpenseResponseVo lists by a Long key in two maps, one read from "empPendingExpenses" and
 * one from "empOtherExpenses", and lists team members from "teamEmployees".
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class TeamExpenseList {

    /**
     * JSON object keys are strings, which Gson converts to Long here, so a non-numeric key makes
     * parsing fail. Lookups need Long arguments: get(5L) finds key 5, while get(5) passes an
     * Integer and returns null.
     */
    @SerializedName("empPendingExpenses")
    private HashMap<Long, List<ExpenseResponseVo>> empPendingExpenses;

    @SerializedName("empOtherExpenses")
    private HashMap<Long, List<ExpenseResponseVo>> empOtherExpenses;

    /**
     * The JSON key "teamEmployees" maps to the field teamEmployeeResponses.
     */
    @SerializedName("teamEmployees")
    private List<TeamEmployeeResponse> teamEmployeeResponses;

    public HashMap<Long, List<ExpenseResponseVo>> getEmpPendingExpenses() {
        return empPendingExpenses;
    }

    public void setEmpPendingExpenses(HashMap<Long, List<ExpenseResponseVo>> empPendingExpenses) {
        this.empPendingExpenses = empPendingExpenses;
    }

    public HashMap<Long, List<ExpenseResponseVo>> getEmpOtherExpenses() {
        return empOtherExpenses;
    }

    public void setEmpOtherExpenses(HashMap<Long, List<ExpenseResponseVo>> empOtherExpenses) {
        this.empOtherExpenses = empOtherExpenses;
    }

    public List<TeamEmployeeResponse> getTeamEmployeeResponses() {
        return teamEmployeeResponses;
    }

    public void setTeamEmployeeResponses(List<TeamEmployeeResponse> teamEmployeeResponses) {
        this.teamEmployeeResponses = teamEmployeeResponses;
    }
}
