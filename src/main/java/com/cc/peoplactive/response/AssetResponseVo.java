package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AssetResponseVo implements Serializable {
    @SerializedName("assetAssignedId")
    private int assetAssignedId;
    @SerializedName("assetId")
    private int assetId;
    @SerializedName("assetProductCodeId")
    private int assetProductCodeId;
    @SerializedName("employeeInfoId")
    private int employeeInfoId;
    @SerializedName("ownerEmployeeInfoId")
    private int ownerEmployeeInfoId;
    @SerializedName("employeeName")
    private String employeeName;
    @SerializedName("designation")
    private String designation;
    @SerializedName("department")
    private String department;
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
    @SerializedName("assignedDate")
    private String assignedDate;
    @SerializedName("returnedDate")
    private String returnedDate;
    @SerializedName("lastReviewDate")
    private String lastReviewDate;
    @SerializedName("nextReviewDate")
    private String nextReviewDate;
    @SerializedName("reviewTerm")
    private int reviewTerm;
    @SerializedName("isReturnable")
    private boolean isReturnable;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("status")
    private String status;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("comment")
    private String comment;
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

    public void setAssetId(int assetId) {
        this.assetId = assetId;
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

    public int getOwnerEmployeeInfoId() {
        return ownerEmployeeInfoId;
    }

    public void setOwnerEmployeeInfoId(int ownerEmployeeInfoId) {
        this.ownerEmployeeInfoId = ownerEmployeeInfoId;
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

    public String getOwnerEmployeeName() {
        return ownerEmployeeName;
    }

    public void setOwnerEmployeeName(String ownerEmployeeName) {
        this.ownerEmployeeName = ownerEmployeeName;
    }

    public String getOwnerDesignation() {
        return ownerDesignation;
    }

    public void setOwnerDesignation(String ownerDesignation) {
        this.ownerDesignation = ownerDesignation;
    }

    public String getOwnerDepartment() {
        return ownerDepartment;
    }

    public void setOwnerDepartment(String ownerDepartment) {
        this.ownerDepartment = ownerDepartment;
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

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public String getAssignedDate() {
        return assignedDate;
    }

    public void setAssignedDate(String assignedDate) {
        this.assignedDate = assignedDate;
    }

    public String getReturnedDate() {
        return returnedDate;
    }

    public void setReturnedDate(String returnedDate) {
        this.returnedDate = returnedDate;
    }

    public String getLastReviewDate() {
        return lastReviewDate;
    }

    public void setLastReviewDate(String lastReviewDate) {
        this.lastReviewDate = lastReviewDate;
    }

    public String getNextReviewDate() {
        return nextReviewDate;
    }

    public void setNextReviewDate(String nextReviewDate) {
        this.nextReviewDate = nextReviewDate;
    }

    public int getReviewTerm() {
        return reviewTerm;
    }

    public void setReviewTerm(int reviewTerm) {
        this.reviewTerm = reviewTerm;
    }

    public boolean isReturnable() {
        return isReturnable;
    }

    public void setReturnable(boolean returnable) {
        isReturnable = returnable;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<String> getAssetImages() {
        return assetImages;
    }

    public void setAssetImages(ArrayList<String> assetImages) {
        this.assetImages = assetImages;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public ArrayList<String> getReviewImages() {
        return reviewImages;
    }

    public void setReviewImages(ArrayList<String> reviewImages) {
        this.reviewImages = reviewImages;
    }
}
