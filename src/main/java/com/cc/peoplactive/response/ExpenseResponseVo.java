/*
 * Describes one expense claim as Gson decodes it from JSON: who claimed it, its type, date, route
 * and distance, the amount, images, status and related text. Implementing Serializable lets the
 * whole object be written by Java serialization, since its fields are primitives, Strings or an
 * ArrayList of Strings. toString prints every field.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpenseResponseVo implements Serializable {

    /**
     * expenseDetailId is an int while employeeInfoId is a long; a missing key leaves either at 0.
     */
    @SerializedName("expenseDetailId")
    private int expenseDetailId;

    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("expenseTypeId")
    private int expenseTypeId;

    /**
     * expenseTypeId and expenseType arrive as separate keys, and nothing here checks that the name
     * matches the id.
     */
    @SerializedName("expenseType")
    private String expenseType;

    /**
     * conveyanceType, from, to, teamMembers, details, suggestedPaymentDate and expenseStatus start
     * as empty strings. When Gson builds the object through its no-argument constructor, an absent
     * key leaves "" rather than null. expenseType, clientProjectName, expenseDate, multipleExpense
     * and employeeName have no default and stay null.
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
     * kms and amount are doubles, so a JSON value such as 12.5 keeps its fraction; a missing key
     * leaves 0.0.
     */
    @SerializedName("kms")
    private double kms;

    @SerializedName("amount")
    private double amount;

    /**
     * teamMembers is one string, not a list, so any separator inside it is whatever the JSON
     * producer used.
     */
    @SerializedName("teamMembers")
    private String teamMembers = "";

    @SerializedName("details")
    private String details = "";

    @SerializedName("suggestedPaymentDate")
    private String suggestedPaymentDate = "";

    /**
     * Image entries are strings, and the list stays null when the key is absent; the getter
     * returns this same list, not a copy.
     */
    @SerializedName("expenseImages")
    private ArrayList<String> expenseImages;

    /**
     * multipleExpense is kept as a String, so whatever the JSON holds is compared as text rather
     * than as a flag or a number.
     */
    @SerializedName("multipleExpense")
    private String multipleExpense;

    /**
     * The expenseStatus text and expenseStatusCode come from separate keys, and nothing here keeps
     * the two in step.
     */
    @SerializedName("expenseStatus")
    private String expenseStatus="";

    @SerializedName("expenseStatusCode")
    private int expenseStatusCode;

    @SerializedName("employeeName")
    private String employeeName;

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public int getExpenseTypeId() {
        return expenseTypeId;
    }

    public void setExpenseTypeId(int expenseTypeId) {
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

    public double getKms() {
        return kms;
    }

    public void setKms(double kms) {
        this.kms = kms;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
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

    public ArrayList<String> getExpenseImages() {
        return expenseImages;
    }

    public void setExpenseImages(ArrayList<String> expenseImages) {
        this.expenseImages = expenseImages;
    }

    public String getMultipleExpense() {
        return multipleExpense;
    }

    public void setMultipleExpense(String multipleExpense) {
        this.multipleExpense = multipleExpense;
    }

    public int getExpenseDetailId() {
        return expenseDetailId;
    }

    public void setExpenseDetailId(int expenseDetailId) {
        this.expenseDetailId = expenseDetailId;
    }

    public String getExpenseStatus() {
        return expenseStatus;
    }

    public void setExpenseStatus(String expenseStatus) {
        this.expenseStatus = expenseStatus;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    public int getExpenseStatusCode() {
        return expenseStatusCode;
    }

    public void setExpenseStatusCode(int expenseStatusCode) {
        this.expenseStatusCode = expenseStatusCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    @Override
    public String toString() {
        // employeeInfoId is printed inside single quotes as a string would be, even though it is a
        // long, for example employeeInfoId='42'.
        return "ExpenseResponseVo{" +
                "expenseDetailId=" + expenseDetailId +
                ", employeeInfoId='" + employeeInfoId + '\'' +
                ", expenseTypeId=" + expenseTypeId +
                ", expenseType='" + expenseType + '\'' +
                ", conveyanceType='" + conveyanceType + '\'' +
                ", clientProjectName='" + clientProjectName + '\'' +
                ", expenseDate='" + expenseDate + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", kms=" + kms +
                ", amount=" + amount +
                ", teamMembers='" + teamMembers + '\'' +
                ", details='" + details + '\'' +
                ", suggestedPaymentDate='" + suggestedPaymentDate + '\'' +
                ", expenseImages=" + expenseImages +
                ", multipleExpense='" + multipleExpense + '\'' +
                ", expenseStatus='" + expenseStatus + '\'' +
                ", expenseStatusCode=" + expenseStatusCode +
                ", employeeName='" + employeeName + '\'' +
                '}';
    }
}
