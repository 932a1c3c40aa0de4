/*
 * Gson model of one asset assignment: the asset and product code, the assigned employee and the
 * owner, dates, the review schedule, status and images. Dates are kept as the raw strings from the
 * JSON, so callers parse or format them. Setters exist only for the ids, productCode and
 * statusCode; every other field comes from JSON alone. It is Serializable for passing in an
 * Intent, and its lists are ArrayList, which is Serializable as well.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AssetResponseVo implements Serializable {
    /**
     * This id names the assignment record, and is separate from assetId and assetProductCodeId,
     * which name the asset and its code.
     */
    @SerializedName("assetAssignedId")
    private int assetAssignedId;
    @SerializedName("assetId")
    private int assetId;
    @SerializedName("assetProductCodeId")
    private int assetProductCodeId;
    @SerializedName("employeeInfoId")
    private int employeeInfoId;
    /**
     * This field has a setter but no getter in this class.
     */
    @SerializedName("ownerEmployeeInfoId")
    private int ownerEmployeeInfoId;
    @SerializedName("employeeName")
    private String employeeName;
    @SerializedName("designation")
    private String designation;
    @SerializedName("department")
    private String department;
    /**
     * The owner fields sit beside the assigned employee's fields, so one object describes both
     * people.
     */
    @SerializedName("ownerEmployeeName")
    private String ownerEmployeeName;
    @SerializedName("ownerDesignation")
    private String ownerDesignation;
    @SerializedName("ownerDepartment")
    private String ownerDepartment;
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("subCategory")
    private String subCategory;
    @SerializedName("assetsName")
    private String assetsName;
    /**
     * These date strings stay as sent, and any one of them is null when its key is missing.
     */
    @SerializedName("assignedDate")
    private String assignedDate;
    @SerializedName("returnedDate")
    private String returnedDate;
    @SerializedName("lastReviewDate")
    private String lastReviewDate;
    @SerializedName("nextReviewDate")
    private String nextReviewDate;
    /**
     * reviewTerm is an int and reads 0 when the key is absent.
     */
    @SerializedName("reviewTerm")
    private int reviewTerm;
    @SerializedName("isReturnable")
    private boolean isReturnable;
    /**
     * statusCode and status arrive separately. setStatusCode changes only the number and leaves
     * the status text as parsed.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("status")
    private String status;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("comment")
    private String comment;
    /**
     * Both image lists are null when their keys are missing, so check them before iterating.
     */
    @SerializedName("assetImages")
    private ArrayList<String> assetImages;
    @SerializedName("reviewDate")
    private String reviewDate;
    @SerializedName("reviewImages")
    private ArrayList<String> reviewImages;

    public int getAssetAssignedId() {
        return assetAssignedId;
    }

    public void setAssetAssignedId(int assetAssignedId) {
        this.assetAssignedId = assetAssignedId;
    }

    public int getAssetId() {
        return assetId;
    }

    public int getAssetProductCodeId() {
        return assetProductCodeId;
    }

    public void setAssetProductCodeId(int assetProductCodeId) {
        this.assetProductCodeId = assetProductCodeId;
    }

    public int getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(int employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public void setOwnerEmployeeInfoId(int ownerEmployeeInfoId) {
        this.ownerEmployeeInfoId = ownerEmployeeInfoId;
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

    public String getOwnerEmployeeName() {
        return ownerEmployeeName;
    }

    public String getOwnerDesignation() {
        return ownerDesignation;
    }

    public String getOwnerDepartment() {
        return ownerDepartment;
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

    public String getAssetsName() {
        return assetsName;
    }

    public String getAssignedDate() {
        return assignedDate;
    }

    public String getReturnedDate() {
        return returnedDate;
    }

    public String getLastReviewDate() {
        return lastReviewDate;
    }

    public String getNextReviewDate() {
        return nextReviewDate;
    }

    public int getReviewTerm() {
        return reviewTerm;
    }

    public boolean isReturnable() {
        return isReturnable;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getComment() {
        return comment;
    }

    public ArrayList<String> getAssetImages() {
        return assetImages;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public ArrayList<String> getReviewImages() {
        return reviewImages;
    }
}
