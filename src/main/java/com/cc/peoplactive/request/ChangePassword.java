package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class ChangePassword {

	@SerializedName("employeeInfoId")
	private long employeeInfoId;
	@SerializedName("oldPassword")
	private String oldPassword;
	@SerializedName("newPassword")
	private String newPassword;

	public long getEmployeeInfoId() {
		return employeeInfoId;
	}

	public void setEmployeeInfoId(long employeeInfoId) {
		this.employeeInfoId = employeeInfoId;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	@Override
	public String toString() {
		return "ChangePassword{" +
				"employeeInfoId=" + employeeInfoId +
				", oldPassword=" + oldPassword +
				", newPassword=" + newPassword +
				'}';
	}
}
