/*
 * Gson model of an employee's profile, leave data and app flags, and also the item type of
 * employee pickers through toString. It is Serializable so it can travel in an Intent. selected is
 * transient, so neither Gson nor Java serialization carries it, and it reads false after either
 * round trip. Primitive fields read 0 or false when their JSON key is missing, and object fields
 * read null.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class EmployeeInfoResponse implements Serializable {

	/**
	 * The id is a long, and 0 when missing.
	 */
	@SerializedName("employeeInfoId")
	private long employeeInfoId;
	@SerializedName("employeeName")
	private String employeeName;
	@SerializedName("firstName")
	private String firstName;
	@SerializedName("lastName")
	private String lastName;
	@SerializedName("email")
	private String email;
	@SerializedName("mobileNo")
	private String mobileNo;
	@SerializedName("profile_pic")
	private String profile_pic;
	@SerializedName("designation")
	private String designation;
	@SerializedName("department")
	private String department;
	@SerializedName("reportToEmp")
	private String reportToEmp;
	/**
	 * Gson builds this Date with the date format of the Gson instance in use. A value in any other
	 * format makes parsing throw.
	 */
	@SerializedName("joiningDate")
	private Date joiningDate;
	@SerializedName("jobStatusName")
	private String jobStatusName;
	@SerializedName("jobTypeName")
	private String jobTypeName;
	/**
	 * This is a boxed Long, so a missing key leaves it null rather than 0, and unboxing it
	 * unchecked throws.
	 */
	@SerializedName("unReadNotifications")
	private Long unReadNotifications;
	@SerializedName("privacyPolicy")
	private String privacyPolicy;
	/**
	 * The two card counts are ints and read 0 when absent.
	 */
	@SerializedName("wowCards")
	private int wowCards;
	@SerializedName("superWowCards")
	private int superWowCards;
	/**
	 * This is the only server flag with a setter, so the app can change it locally. The other
	 * booleans are read-only after parsing.
	 */
	@SerializedName("allowNotifications")
	private boolean allowNotifications;
	@SerializedName("policyRead")
	private boolean policyRead;
	@SerializedName("totalUnapprovedLeave")
	private int totalUnapprovedLeave;
	@SerializedName("eventUpdate")
	private boolean eventUpdate;
	@SerializedName("canViewFeedback")
	private boolean canViewFeedback;
	@SerializedName("orientationViewed")
	private boolean orientationViewed;
	@SerializedName("ownerAsset")
	private boolean ownerAsset;
	@SerializedName("nightShift")
	private boolean nightShift;
	/**
	 * noticePeriod and the PL and SL balances stay strings as sent, not numbers. The two balance
	 * setters let the app replace the balances.
	 */
	@SerializedName("noticePeriod")
	private String noticePeriod;
	@SerializedName("availablePLLeave")
	private String availablePLLeave;
	@SerializedName("availableSLLeave")
	private String availableSLLeave;
	@SerializedName("colorCode")
	private String colorCode;
	/**
	 * These are the per-type balances. The list is null when the key is missing, so check it
	 * before iterating.
	 */
	@SerializedName("leaveBalances")
	private ArrayList<LeaveBalanceResponse> leaveBalances;
	private transient boolean selected;

	public long getEmployeeInfoId() {
		return employeeInfoId;
	}

	public void setEmployeeInfoId(long employeeInfoId) {
		this.employeeInfoId = employeeInfoId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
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

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getDepartment() {
		return department;
	}

	public String getReportToEmp() {
		return reportToEmp;
	}

	public Date getJoiningDate() {
		return joiningDate;
	}

	public String getJobStatusName() {
		return jobStatusName;
	}

	public String getJobTypeName() {
		return jobTypeName;
	}

	public Long getUnReadNotifications() {
		return unReadNotifications;
	}

	public String getPrivacyPolicy() {
		return privacyPolicy;
	}

	public int getWowCards() {
		return wowCards;
	}

	public int getSuperWowCards() {
		return superWowCards;
	}

	public boolean isAllowNotifications() {
		return allowNotifications;
	}

	public void setAllowNotifications(boolean allowNotifications) {
		this.allowNotifications = allowNotifications;
	}

	public boolean isPolicyRead() {
		return policyRead;
	}

	public int getTotalUnapprovedLeave() {
		return totalUnapprovedLeave;
	}

	public boolean isEventUpdate() {
		return eventUpdate;
	}

	public boolean isCanViewFeedback() {
		return canViewFeedback;
	}

	public boolean isOrientationViewed() {
		return orientationViewed;
	}

	public boolean isOwnerAsset() {
		return ownerAsset;
	}

	public boolean isNightShift() {
		return nightShift;
	}

	public String getNoticePeriod() {
		return noticePeriod;
	}

	public String getAvailablePLLeave() {
		return availablePLLeave;
	}

	public void setAvailablePLLeave(String availablePLLeave) {
		this.availablePLLeave = availablePLLeave;
	}

	public String getAvailableSLLeave() {
		return availableSLLeave;
	}

	public void setAvailableSLLeave(String availableSLLeave) {
		this.availableSLLeave = availableSLLeave;
	}

	public String getColorCode() {
		return colorCode;
	}

	public ArrayList<LeaveBalanceResponse> getLeaveBalances() {
		return leaveBalances;
	}

	public void setLeaveBalances(ArrayList<LeaveBalanceResponse> leaveBalances) {
		this.leaveBalances = leaveBalances;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Display name in the employee pickers: "first last", or employeeName for entries built with
	 * only that (the "Select Employee" placeholder).
	 */
	@Override
	public String toString() {
		// Only firstName decides the result: when it is null, employeeName is returned as it is.
		if (firstName == null) {
			return employeeName;
		}
		// For example, firstName "A" and lastName "B" give "A B".
		return firstName + " " + lastName;
	}
}
