/*
 * Splits expenses decoded by Gson into an unpaid list and a paid list of ExpenseResponseVo, each
 * filled from its own JSON key. The split comes from the JSON, not from any check of an expense's
 * status here, and an absent key leaves that list null.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpenseListResponse {

    @SerializedName("unPaidExpenseList")
    private ArrayList<ExpenseResponseVo> unPaidExpenseList;

    @SerializedName("paidExpenseList")
    private ArrayList<ExpenseResponseVo> paidExpenseList;

    public ArrayList<ExpenseResponseVo> getUnPaidExpenseList() {
        return unPaidExpenseList;
    }

    public void setUnPaidExpenseList(ArrayList<ExpenseResponseVo> unPaidExpenseList) {
        this.unPaidExpenseList = unPaidExpenseList;
    }

    public ArrayList<ExpenseResponseVo> getPaidExpenseList() {
        return paidExpenseList;
    }

    public void setPaidExpenseList(ArrayList<ExpenseResponseVo> paidExpenseList) {
        this.paidExpenseList = paidExpenseList;
    }
}
