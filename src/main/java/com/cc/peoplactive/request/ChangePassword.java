/*
 * Write-only Gson body for a password change. Only setters exist, so the employee id and the old
 * and new passwords are read just by Gson.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class ChangePassword {

	@SerializedName("employeeInfoId")
	private long employeeInfoId;
	@SerializedName("oldPassword")
	private String oldPassword;
	@SerializedName("newPassword")
	private String newPassword;

	public void setEmployeeInfoId(long employeeInfoId) {
		this.employeeInfoId = employeeInfoId;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
