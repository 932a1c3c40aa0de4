/*
 * Wraps the JSON array under the capitalised key CompanyDetails as a list of CompanyDetailsVo.
 * toString relies on ArrayList printing, which shows each element in the default class@hash form
 * because CompanyDetailsVo has no toString of its own.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyOrientationDetailsVo {
    @SerializedName("CompanyDetails")
    private ArrayList<CompanyDetailsVo> companyDetailsVos;

    public ArrayList<CompanyDetailsVo> getCompanyDetailsVos() {
        return companyDetailsVos;
    }

    public void setCompanyDetailsVos(ArrayList<CompanyDetailsVo> companyDetailsVos) {
        this.companyDetailsVos = companyDetailsVos;
    }

    @Override
    public String toString() {
        return "CompanyOrientationDetailsVo{" +
                "companyDetailsVos=" + companyDetailsVos +
                '}';
    }
}
