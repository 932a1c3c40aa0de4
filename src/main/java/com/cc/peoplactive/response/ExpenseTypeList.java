/*
 * Wraps the JSON array under the key ExpenseTypeList as a list of ExpenseTypeVo; the field shares
 * the class's capitalised name, and a missing key leaves it null.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpenseTypeList {

    @SerializedName("ExpenseTypeList")
    private ArrayList<ExpenseTypeVo> ExpenseTypeList;

    public ArrayList<ExpenseTypeVo> getExpenseTypeList() {
        return ExpenseTypeList;
    }

    public void setExpenseTypeList(ArrayList<ExpenseTypeVo> expenseTypeList) {
        ExpenseTypeList = expenseTypeList;
    }
}
