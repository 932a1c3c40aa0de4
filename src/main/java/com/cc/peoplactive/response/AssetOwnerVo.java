package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssetOwnerVo implements Serializable {
    @SerializedName("assetId")
    private int assetId;
    @SerializedName("assetProductCodeId")
    private int assetProductCodeId;
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("subCategory")
    private String subCategory;
    @SerializedName("totalQuantity")
    private int totalQuantity;
    @SerializedName("availableQuantity")
    private int availableQuantity;
    @SerializedName("employeeName")
    private String employeeName;
    @SerializedName("designation")
    private String designation;
    @SerializedName("department")
    private String department;

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public int getAssetProductCodeId() {
        return assetProductCodeId;
    }

    public void setAssetProductCodeId(int assetProductCodeId) {
        this.assetProductCodeId = assetProductCodeId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(int availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Override
    public String toString() {
        return productCode;
    }
}
