package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class ExpenseTypeVo {
    @SerializedName("expenseTypeId")
    private int expenseTypeId;
    @SerializedName("expenseType")
    private String expenseType;

    public int getExpenseTypeId() {
        return expenseTypeId;
    }

    public void setExpenseTypeId(int expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }
}
