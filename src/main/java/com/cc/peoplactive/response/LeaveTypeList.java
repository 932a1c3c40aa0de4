/*
 * Wraps the LeaveTypeVo entries that Gson reads from the JSON key "LeaveTypeList".
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaveTypeList {

    /**
     * The field shares the class's name, so inside the class the bare name LeaveTypeList means
     * this field, as the setter shows.
     */
    @SerializedName("LeaveTypeList")
    private ArrayList<LeaveTypeVo> LeaveTypeList;

    public ArrayList<LeaveTypeVo> getLeaveTypeList() {
        return LeaveTypeList;
    }

    public void setLeaveTypeList(ArrayList<LeaveTypeVo> leaveTypeList) {
        LeaveTypeList = leaveTypeList;
    }

    @Override
    public String toString() {
        return "LeaveTypeList{" +
                "LeaveTypeList=" + LeaveTypeList +
                '}';
    }
}
