/*
 * Gson body for an attendance query for one employee in a given month and year. The fields are
 * sent under the same JSON names, and any value not set is 0.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class AttendanceRequest {

	@SerializedName("employeeinfoid")
	private long employeeinfoid;

	@SerializedName("month")
	private int month;

	@SerializedName("year")
	private int year;

	public long getEmployeeinfoid() {
		return employeeinfoid;
	}

	public void setEmployeeinfoid(long employeeinfoid) {
		this.employeeinfoid = employeeinfoid;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
