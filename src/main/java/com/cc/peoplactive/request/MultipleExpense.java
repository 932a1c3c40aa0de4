/*
 * One expense line for a Gson request: a name, a double amount, an image id and a list of invoice
 * strings. setInvoiceList keeps the list passed in, not a copy, so later changes to that list
 * appear here too.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MultipleExpense {
    @SerializedName("expenseName")
    private String expenseName;
    @SerializedName("expenseValue")
    private double expenseValue;
    @SerializedName("expImageId")
    private String expImageId;
    /**
     * Null until set, and then Gson leaves the key out by default.
     */
    @SerializedName("invoiceList")
    private ArrayList<String> invoiceList;

    public String getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public double getExpenseValue() {
        return expenseValue;
    }

    public void setExpenseValue(double expenseValue) {
        this.expenseValue = expenseValue;
    }

    public String getExpImageId() {
        return expImageId;
    }

    public void setExpImageId(String expImageId) {
        this.expImageId = expImageId;
    }

    public ArrayList<String> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(ArrayList<String> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
