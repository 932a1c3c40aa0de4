/*
 * Holds one manual attendance entry for an employee, sent as a Gson-mapped request body. The date
 * and both times are plain strings passed through unchanged, so their format is whatever the
 * caller builds. Nothing here parses them or checks that the out time comes after the in time.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class ManualCheckInRequest {

	@SerializedName("employeeInfoId")
	private long employeeInfoId;

	/**
	 * An int code set by the caller. The class gives it no meaning and accepts any value.
	 */
	@SerializedName("checkInType")
	private int checkInType;

	@SerializedName("checkInDate")
	private String checkInDate;

	@SerializedName("inTime")
	private String inTime;

	@SerializedName("outTime")
	private String outTime;

	@SerializedName("remarks")
	private String remarks;


	public long getEmployeeInfoId() {
		return employeeInfoId;
	}

	public void setEmployeeInfoId(long employeeInfoId) {
		this.employeeInfoId = employeeInfoId;
	}

	public int getCheckInType() {
		return checkInType;
	}

	public void setCheckInType(int checkInType) {
		this.checkInType = checkInType;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getInTime() {
		return inTime;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}

	public String getOutTime() {
		return outTime;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Override
	public String toString() {
		// The label reads employeeinfoid in lower case while the JSON key is employeeInfoId, so
		// log text and wire text differ.
		return "ManualCheckInRequest{" +
				"employeeinfoid=" + employeeInfoId +
				", checkInType=" + checkInType +
				", checkInDate=" + checkInDate +
				", inTime='" + inTime + '\'' +
				", outTime='" + outTime + '\'' +
				", remarks='" + remarks + '\'' +
				'}';
	}
}
