/*
 * Holds two CompanyDocResponse lists that Gson reads from "companyList" and "HRList".
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolicyResponse {

    @SerializedName("companyList")
    private List<CompanyDocResponse> companyList;

    /**
     * Key matching is case-sensitive, so only "HRList" fills this field and "hrList" would leave
     * it null.
     */
    @SerializedName("HRList")
    private List<CompanyDocResponse> HRList;

    public List<CompanyDocResponse> getHRList() {
        return HRList;
    }

    public void setHRList(List<CompanyDocResponse> HRList) {
        this.HRList = HRList;
    }

    public List<CompanyDocResponse> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyDocResponse> companyList) {
        this.companyList = companyList;
    }
}
