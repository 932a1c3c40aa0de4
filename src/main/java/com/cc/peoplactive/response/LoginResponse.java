package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

	@SerializedName("employeeInfoId")
	private long employeeInfoId;
	@SerializedName("firstName")
	private String firstName;
	@SerializedName("lastName")
	private String lastName;
	@SerializedName("email")
	private String email;
	@SerializedName("profile_pic")
	private String profile_pic;
	@SerializedName("isTL")
	private boolean isTL;
	@SerializedName("policyRead")
	private boolean policyRead;
	@SerializedName("designation")
	private String designation;
	@SerializedName("msg")
	private String msg;

	public long getEmployeeInfoId() {
		return employeeInfoId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public boolean isTL() {
		return isTL;
	}

	public boolean isPolicyRead() {
		return policyRead;
	}

	public String getDesignation() {
		return designation;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "LoginResponse{" +
				"employeeInfoId=" + employeeInfoId +
				", firstName=" + firstName +
				", lastName=" + lastName +
				", email=" + email +
				", profile_pic=" + profile_pic +
				", isTL=" + isTL +
				", policyRead=" + policyRead +
				", designation=" + designation +
				", msg=" + msg +
				'}';
	}
}
