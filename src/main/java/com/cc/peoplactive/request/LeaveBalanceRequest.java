/*
 * Holds the one employee id sent as the JSON body of a leave balance request; Gson writes it under
 * the key employeeInfoId.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class LeaveBalanceRequest {

	@SerializedName("employeeInfoId")
	private long employeeInfoId;

	public long getEmployeeInfoId() {
		return employeeInfoId;
	}

	public void setEmployeeInfoId(long employeeInfoId) {
		this.employeeInfoId = employeeInfoId;
	}

	@Override
	public String toString() {
		return "LeaveBalanceRequest{" +
				"employeeInfoId=" + employeeInfoId +
				'}';
	}
}
