/*
 * Gson model of one asset product code with its stock counts and an employee's name, designation
 * and department. It is Serializable so it can go in an Intent or Bundle. toString returns
 * productCode, so an ArrayAdapter or spinner holding these objects shows the code as the row text.
 */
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
    /**
     * totalQuantity and availableQuantity are ints and read 0 when their keys are missing.
     */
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

    public int getAssetProductCodeId() {
        return assetProductCodeId;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * This is the only setter, so productCode is the one field the app can change after parsing.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDepartment() {
        return department;
    }

    @Override
    public String toString() {
        return productCode;
    }
}
