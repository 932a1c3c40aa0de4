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

	public void setEmployeeInfoId(long employeeInfoId) {
		this.employeeInfoId = employeeInfoId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}

	public boolean isTL() {
		return isTL;
	}

	public void setTL(boolean isTL) {
		this.isTL = isTL;
	}

	public boolean isPolicyRead() {
		return policyRead;
	}

	public void setPolicyRead(boolean policyRead) {
		this.policyRead = policyRead;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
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
