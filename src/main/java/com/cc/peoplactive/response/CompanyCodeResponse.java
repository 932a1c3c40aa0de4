/*
 * Holds a company code, an access URL and two int values, all parsed by Gson from one reply.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class CompanyCodeResponse {

	/**
	 * Both strings start empty rather than null. Gson builds the object through its no-argument
	 * constructor, so a reply that omits either key leaves that field as an empty string.
	 */
	@SerializedName("companyCode")
	private String companyCode = "";

	@SerializedName("accessUrl")
	private String accessUrl = "";

	@SerializedName("companyCodeId")
	private int companyCodeId;

	@SerializedName("code")
	private int code;

	public int getCompanyCodeId() {
		return companyCodeId;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCompanyCodeId(int companyCodeId) {
		this.companyCodeId = companyCodeId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}
}
