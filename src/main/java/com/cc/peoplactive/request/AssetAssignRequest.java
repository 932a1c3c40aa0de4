/*
 * Holds one asset assignment as a plain Gson-mapped bean, where each annotated field is read and
 * written through its own getter and setter pair, with no logic or validation between them. The
 * Android Uri lists keep image references for an asset and for its reviews. Two overloads of
 * setAdminAction write different fields, an int and a boolean, so which field changes depends on
 * the argument type. Nothing enforces which fields must be set before the object is serialized.
 */
package com.cc.peoplactive.request;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssetAssignRequest {
    @SerializedName("assetAssignedId")
    private int assetAssignedId;
    @SerializedName("assetProductCodeId")
    private int assetProductCodeId;
    @SerializedName("employeeInfoId")
    private int employeeInfoId;
    @SerializedName("assetId")
    private int assetId;
    @SerializedName("ownerEmployeeInfoId")
    private int ownerEmployeeInfoId;
    /**
     * The JSON key is "assetsName", with an extra s, while the field and its accessors use
     * assetName, so payloads must use the annotated key.
     */
    @SerializedName("assetsName")
    private String assetName;
    @SerializedName("reviewTerm")
    private int reviewTerm;
    @SerializedName("assignedDate")
    private String assignedDate;
    /**
     * Serialized as "returnedDate" even though the Java name is returnDate.
     */
    @SerializedName("returnedDate")
    private String returnDate;
    @SerializedName("nextReviewDate")
    private String nextReviewDate;

    /**
     * Review images are kept apart from imageUriList, which goes out under "assetImage", so the
     * two lists never mix in the JSON.
     */
    @SerializedName("reviewImages")
    private ArrayList<Uri> reviewImages;

    /**
     * Numeric admin action code, read by getAdminAction(). Do not confuse it with the boolean
     * isAdminAction below, which has its own accessors.
     */
    @SerializedName("adminAction")
    private int adminAction;
    @SerializedName("comment")
    private String comment;

    private boolean isAdminAction = false;

    @SerializedName("productCode")
    private String productCode;
    @SerializedName("remarks")
    private String remarks;
    /**
     * Read with isReturnable() and written with setReturnable(). A primitive, so it is false by
     * default and always present in the output.
     */
    @SerializedName("isReturnable")
    private boolean isReturnable;


    @SerializedName("assetImage")
    private ArrayList<Uri> imageUriList;

    /**
     * Returns the stored list reference itself, so a caller that adds to it changes this request.
     */
    public ArrayList<Uri> getImageUriList() {
        return imageUriList;
    }

    public void setImageUriList(ArrayList<Uri> imageUriList) {
        this.imageUriList = imageUriList;
    }

    public int getEmployeeInfoId() {
        return employeeInfoId;
    }

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public int getOwnerEmployeeInfoId() {
        return ownerEmployeeInfoId;
    }

    public void setOwnerEmployeeInfoId(int ownerEmployeeInfoId) {
        this.ownerEmployeeInfoId = ownerEmployeeInfoId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public int getReviewTerm() {
        return reviewTerm;
    }

    public void setReviewTerm(int reviewTerm) {
        this.reviewTerm = reviewTerm;
    }

    public String getAssignedDate() {
        return assignedDate;
    }

    public void setAssignedDate(String assignedDate) {
        this.assignedDate = assignedDate;
    }

    public boolean isReturnable() {
        return isReturnable;
    }

    public void setReturnable(boolean returnable) {
        isReturnable = returnable;
    }

    public void setEmployeeInfoId(int employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public String getNextReviewDate() {
        return nextReviewDate;
    }

    public void setNextReviewDate(String nextReviewDate) {
        this.nextReviewDate = nextReviewDate;
    }

    public int getAssetAssignedId() {
        return assetAssignedId;
    }

    public void setAssetAssignedId(int assetAssignedId) {
        this.assetAssignedId = assetAssignedId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getAdminAction() {
        return adminAction;
    }

    /**
     * Passing an int selects this overload, which writes the numeric adminAction. For example,
     * setAdminAction(2) leaves isAdminAction untouched.
     */
    public void setAdminAction(int adminAction) {
        this.adminAction = adminAction;
    }

    public boolean isAdminAction() {
        return isAdminAction;
    }

    /**
     * Passing a boolean selects this overload. setAdminAction(true) sets only isAdminAction, which
     * isAdminAction() then returns, while getAdminAction() keeps its old int.
     */
    public void setAdminAction(boolean adminAction) {
        isAdminAction = adminAction;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public ArrayList<Uri> getReviewImages() {
        return reviewImages;
    }

    public void setReviewImages(ArrayList<Uri> reviewImages) {
        this.reviewImages = reviewImages;
    }

    public int getAssetProductCodeId() {
        return assetProductCodeId;
    }

    public void setAssetProductCodeId(int assetProductCodeId) {
        this.assetProductCodeId = assetProductCodeId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
