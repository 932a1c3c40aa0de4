/*
 * Extends BaseResponse with two Gson-parsed lists, one of owner asset entries and one of
 * employees. Because it is Serializable, the whole object, lists included, can go through Java
 * serialization.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AssetOwnerResponse extends BaseResponse implements Serializable {

    @SerializedName("ownerAssetList")
    private ArrayList<AssetOwnerVo> ownerAssetList;

    /**
     * The JSON key is employeeList, while the field and its accessors say employeeInfoList.
     * Changing this key string leaves the list null for replies that use employeeList.
     */
    @SerializedName("employeeList")
    private ArrayList<EmployeeInfoResponse> employeeInfoList;

    public ArrayList<AssetOwnerVo> getOwnerAssetList() {
        return ownerAssetList;
    }

    public void setOwnerAssetList(ArrayList<AssetOwnerVo> ownerAssetList) {
        this.ownerAssetList = ownerAssetList;
    }

    public ArrayList<EmployeeInfoResponse> getEmployeeInfoList() {
        return employeeInfoList;
    }

    public void setEmployeeInfoList(ArrayList<EmployeeInfoResponse> employeeInfoList) {
        this.employeeInfoList = employeeInfoList;
    }

    @Override
    public String toString() {
        // Only the two lists are printed. Nothing inherited from BaseResponse appears, because
        // super.toString() is not called.
        return "AssetOwnerResponse{" +
                "ownerAssetList=" + ownerAssetList +
                ", employeeInfoList=" + employeeInfoList +
                '}';
    }
}
