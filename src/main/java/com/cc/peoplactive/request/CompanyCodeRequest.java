/*
 * Gson body that carries a single value, the company code, under companyCode.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class CompanyCodeRequest {

	@SerializedName("companyCode")
	private String companyCode;

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
}
