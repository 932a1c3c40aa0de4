/*
 * Carries asset data in four Gson-read lists: three AssetOwnerVo lists from "totalAsset",
 * "availableList" and "assignedList", and an EmployeeInfoResponse list from "employeeList". The
 * lists are filled independently, and each stays null when its key is absent.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyAssetsResponseVo {

    /**
     * Parsed on its own from "totalAsset"; nothing in this class ties its contents to
     * availableList or assignedList.
     */
    @SerializedName("totalAsset")
    private ArrayList<AssetOwnerVo> totalAsset;

    @SerializedName("availableList")
    private ArrayList<AssetOwnerVo> availableList;

    @SerializedName("assignedList")
    private ArrayList<AssetOwnerVo> assignedList;

    @SerializedName("employeeList")
    private ArrayList<EmployeeInfoResponse> employeeList;

    /**
     * Getters return the stored lists themselves, so changes made by callers show up in this
     * object.
     */
    public ArrayList<AssetOwnerVo> getTotalAsset() {
        return totalAsset;
    }

    public void setTotalAsset(ArrayList<AssetOwnerVo> totalAsset) {
        this.totalAsset = totalAsset;
    }

    public ArrayList<AssetOwnerVo> getAvailableList() {
        return availableList;
    }

    public void setAvailableList(ArrayList<AssetOwnerVo> availableList) {
        this.availableList = availableList;
    }

    public ArrayList<AssetOwnerVo> getAssignedList() {
        return assignedList;
    }

    public void setAssignedList(ArrayList<AssetOwnerVo> assignedList) {
        this.assignedList = assignedList;
    }

    public ArrayList<EmployeeInfoResponse> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(ArrayList<EmployeeInfoResponse> employeeList) {
        this.employeeList = employeeList;
    }

    /**
     * Each list prints through ArrayList.toString, which calls the toString of every element, so a
     * long list gives long output.
     */
    @Override
    public String toString() {
        return "MyAssetsResponseVo{" +
                "totalAsset=" + totalAsset +
                ", availableList=" + availableList +
                ", assignedList=" + assignedList +
                ", employeeList=" + employeeList +
                '}';
    }
}
