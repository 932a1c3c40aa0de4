/*
 * Carries one leave application as a Gson-mapped request body: the applicant, a date range with a
 * session string for each end, a purpose id, a reason, a status id and a leave type. The class
 * only stores and returns values and checks nothing, so callers must fill the range, sessions and
 * ids consistently before sending.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LeaveRequest {


	/**
	 * Gson writes this key exactly as spelled, all lower case, unlike the employeeInfoId key the
	 * other request bodies use.
	 */
	@SerializedName("employeeinfoid")
	private long employeeinfoid;

	/**
	 * Both dates are java.util.Date, so their text form comes from the date format of whichever
	 * Gson instance serializes the request.
	 */
	@SerializedName("fromDate")
	private Date fromDate;

	@SerializedName("toDate")
	private Date toDate;

	@SerializedName("leavePurposeId")
	private long leavePurposeId;

	@SerializedName("leaveReason")
	private String leaveReason;

	@SerializedName("fromDateSession")
	private String fromDateSession;

	@SerializedName("toDateSession")
	private String toDateSession;

	@SerializedName("statusId")
	private long statusId;

	@SerializedName("leaveType")
	private String leaveType;

	public long getEmployeeinfoid() {
		return employeeinfoid;
	}

	public void setEmployeeinfoid(long employeeinfoid) {
		this.employeeinfoid = employeeinfoid;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public String getFromDateSession() {
		return fromDateSession;
	}

	public void setFromDateSession(String fromDateSession) {
		this.fromDateSession = fromDateSession;
	}

	public long getLeavePurposeId() {
		return leavePurposeId;
	}

	public void setLeavePurposeId(long leavePurposeId) {
		this.leavePurposeId = leavePurposeId;
	}

	public String getLeaveReason() {
		return leaveReason;
	}

	public void setLeaveReason(String leaveReason) {
		this.leaveReason = leaveReason;
	}

	public String getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	public long getStatusId() {
		return statusId;
	}

	public void setStatusId(long statusId) {
		this.statusId = statusId;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getToDateSession() {
		return toDateSession;
	}

	public void setToDateSession(String toDateSession) {
		this.toDateSession = toDateSession;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes, so an empty value and a null value look different.
		// Numbers and dates print bare.
		return "LeaveRequest{" +
				"employeeinfoid=" + employeeinfoid +
				", fromDate=" + fromDate +
				", toDate=" + toDate +
				", leavePurposeId=" + leavePurposeId +
				", leaveReason='" + leaveReason + '\'' +
				", fromDateSession='" + fromDateSession + '\'' +
				", toDateSession='" + toDateSession + '\'' +
				", statusId=" + statusId +
				", leaveType='" + leaveType + '\'' +
				'}';
	}
}
