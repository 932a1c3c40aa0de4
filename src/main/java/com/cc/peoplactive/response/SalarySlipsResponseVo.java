/*
 * Wraps the pay slip entries Gson reads from the JSON array "paySlips"; the list stays null when
 * the key is absent.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalarySlipsResponseVo {

    @SerializedName("paySlips")
    private List<SalarySlipsDetailsVo> paySlipsList;

    public List<SalarySlipsDetailsVo> getPaySlipsList() {
        return paySlipsList;
    }

    public void setPaySlipsList(List<SalarySlipsDetailsVo> paySlipsList) {
        this.paySlipsList = paySlipsList;
    }
}
