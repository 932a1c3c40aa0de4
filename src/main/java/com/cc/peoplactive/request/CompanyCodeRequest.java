package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class CompanyCodeRequest {

	@SerializedName("companyCode")
	private String companyCode;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	@Override
	public String toString() {
		return "CompanyCodeRequest{" +
				"companyCode=" + companyCode +
				'}';
	}
}
