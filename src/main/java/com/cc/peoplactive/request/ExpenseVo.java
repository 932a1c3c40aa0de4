/*
 * Collects one expense entry as it is filled in on the device: string ids, dates, trip details,
 * amounts held as text, local invoice Uris, invoice URL strings, and nested MultipleExpense items.
 * Several String fields start as "" or "0.0" rather than null, so Gson, which skips nulls by
 * default, still writes them when they were never set. A map of captured images per string key is
 * kept alongside. Accessors only store and return the references they are given.
 */
package com.cc.peoplactive.request;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpenseVo {
    /**
     * Ids are Strings here, unlike the numeric ids in the other request classes, so callers
     * convert them before setting.
     */
    @SerializedName("employeeInfoId")
    private String employeeInfoId;
    @SerializedName("expenseTypeId")
    private String expenseTypeId;
    /**
     * Initialized to "", so Gson includes it even when the caller never sets it. Setting it to
     * null later drops it again under Gson's default settings.
     */
    @SerializedName("conveyanceType")
    private String conveyanceType = "";
    @SerializedName("clientProjectName")
    private String clientProjectName;
    @SerializedName("expenseDate")
    private String expenseDate;

    @SerializedName("from")
    private String from = "";
    @SerializedName("to")
    private String to = "";
    /**
     * Distance and amount are text that starts as "0.0", so a numeric parse of an untouched entry
     * gives 0.0 rather than failing on null.
     */
    @SerializedName("kms")
    private String kms = "0.0";
    @SerializedName("amount")
    private String amount = "0.0";
    @SerializedName("teamMembers")
    private String teamMembers = "";
    @SerializedName("details")
    private String details = "";
    @SerializedName("suggestedPaymentDate")
    private String suggestedPaymentDate = "";


    /**
     * Local Uri references kept apart from invoiceURL, which holds String links, so the two can be
     * filled at different times without merging.
     */
    @SerializedName("invoiceUriList")
    private ArrayList<Uri> invoiceUriList;
    /**
     * A list of MultipleExpense items, null until set, so callers must check for null before
     * iterating.
     */
    @SerializedName("multipleExpense")
    private ArrayList<MultipleExpense> multipleExpense;

    @SerializedName("invoiceURL")
    private ArrayList<String> invoiceURL;

    /**
     * Starts as "0", so an entry with no detail id sends "0" rather than omitting the key.
     */
    @SerializedName("expenseDetailId")
    private String expenseDetailId = "0";
    /**
     * Has no annotation, but Gson still serializes it under the key "capturedImages" because it is
     * not transient. Each String key maps to its own list of Uris.
     */
    private HashMap<String, ArrayList<Uri>> capturedImages;

    public String getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(String employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public String getExpenseTypeId() {
        return expenseTypeId;
    }

    public void setExpenseTypeId(String expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public String getConveyanceType() {
        return conveyanceType;
    }

    public void setConveyanceType(String conveyanceType) {
        this.conveyanceType = conveyanceType;
    }

    public String getClientProjectName() {
        return clientProjectName;
    }

    public void setClientProjectName(String clientProjectName) {
        this.clientProjectName = clientProjectName;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getKms() {
        return kms;
    }

    public void setKms(String kms) {
        this.kms = kms;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTeamMembers() {
        return teamMembers;
    }

    public void setTeamMembers(String teamMembers) {
        this.teamMembers = teamMembers;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getSuggestedPaymentDate() {
        return suggestedPaymentDate;
    }

    public void setSuggestedPaymentDate(String suggestedPaymentDate) {
        this.suggestedPaymentDate = suggestedPaymentDate;
    }

    public ArrayList<Uri> getInvoiceUriList() {
        return invoiceUriList;
    }

    public void setInvoiceUriList(ArrayList<Uri> invoiceUriList) {
        this.invoiceUriList = invoiceUriList;
    }

    public ArrayList<MultipleExpense> getMultipleExpense() {
        return multipleExpense;
    }

    public void setMultipleExpense(ArrayList<MultipleExpense> multipleExpense) {
        this.multipleExpense = multipleExpense;
    }

    public ArrayList<String> getInvoiceURL() {
        return invoiceURL;
    }

    public void setInvoiceURL(ArrayList<String> invoiceURL) {
        this.invoiceURL = invoiceURL;
    }

    public String getExpenseDetailId() {
        return expenseDetailId;
    }

    public void setExpenseDetailId(String expenseDetailId) {
        this.expenseDetailId = expenseDetailId;
    }

    /**
     * Returns the stored map itself, so adding entries through it changes this object.
     */
    public HashMap<String, ArrayList<Uri>> getCapturedImages() {
        return capturedImages;
    }

    public void setCapturedImages(HashMap<String, ArrayList<Uri>> capturedImages) {
        this.capturedImages = capturedImages;
    }

    @Override
    public String toString() {
        // capturedImages is left out, and expenseDetailId is printed without the quotes the other
        // String fields get.
        return "ExpenseVo{" +
                "employeeInfoId='" + employeeInfoId + '\'' +
                ", expenseTypeId='" + expenseTypeId + '\'' +
                ", conveyanceType='" + conveyanceType + '\'' +
                ", clientProjectName='" + clientProjectName + '\'' +
                ", expenseDate='" + expenseDate + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", kms='" + kms + '\'' +
                ", amount='" + amount + '\'' +
                ", teamMembers='" + teamMembers + '\'' +
                ", details='" + details + '\'' +
                ", suggestedPaymentDate='" + suggestedPaymentDate + '\'' +
                ", invoiceUriList=" + invoiceUriList +
                ", multipleExpense=" + multipleExpense +
                ", invoiceURL=" + invoiceURL +
                ", expenseDetailId=" + expenseDetailId +
                '}';
    }
}
