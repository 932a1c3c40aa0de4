package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class EmployeeInfoResponse implements Serializable {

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
	@SerializedName("joiningDate")
	private Date joiningDate;
	@SerializedName("jobStatusName")
	private String jobStatusName;
	@SerializedName("jobTypeName")
	private String jobTypeName;
	@SerializedName("unReadNotifications")
	private Long unReadNotifications;
	@SerializedName("privacyPolicy")
	private String privacyPolicy;
	@SerializedName("wowCards")
	private int wowCards;
	@SerializedName("superWowCards")
	private int superWowCards;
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
	@SerializedName("noticePeriod")
	private String noticePeriod;
	@SerializedName("availablePLLeave")
	private String availablePLLeave;
	@SerializedName("availableSLLeave")
	private String availableSLLeave;
	@SerializedName("colorCode")
	private String colorCode;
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

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getReportToEmp() {
		return reportToEmp;
	}

	public void setReportToEmp(String reportToEmp) {
		this.reportToEmp = reportToEmp;
	}

	public Date getJoiningDate() {
		return joiningDate;
	}

	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}

	public String getJobStatusName() {
		return jobStatusName;
	}

	public void setJobStatusName(String jobStatusName) {
		this.jobStatusName = jobStatusName;
	}

	public String getJobTypeName() {
		return jobTypeName;
	}

	public void setJobTypeName(String jobTypeName) {
		this.jobTypeName = jobTypeName;
	}

	public Long getUnReadNotifications() {
		return unReadNotifications;
	}

	public void setUnReadNotifications(Long unReadNotifications) {
		this.unReadNotifications = unReadNotifications;
	}

	public String getPrivacyPolicy() {
		return privacyPolicy;
	}

	public void setPrivacyPolicy(String privacyPolicy) {
		this.privacyPolicy = privacyPolicy;
	}

	public int getWowCards() {
		return wowCards;
	}

	public void setWowCards(int wowCards) {
		this.wowCards = wowCards;
	}

	public int getSuperWowCards() {
		return superWowCards;
	}

	public void setSuperWowCards(int superWowCards) {
		this.superWowCards = superWowCards;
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

	public void setPolicyRead(boolean policyRead) {
		this.policyRead = policyRead;
	}

	public int getTotalUnapprovedLeave() {
		return totalUnapprovedLeave;
	}

	public void setTotalUnapprovedLeave(int totalUnapprovedLeave) {
		this.totalUnapprovedLeave = totalUnapprovedLeave;
	}

	public boolean isEventUpdate() {
		return eventUpdate;
	}

	public void setEventUpdate(boolean eventUpdate) {
		this.eventUpdate = eventUpdate;
	}

	public boolean isCanViewFeedback() {
		return canViewFeedback;
	}

	public void setCanViewFeedback(boolean canViewFeedback) {
		this.canViewFeedback = canViewFeedback;
	}

	public boolean isOrientationViewed() {
		return orientationViewed;
	}

	public void setOrientationViewed(boolean orientationViewed) {
		this.orientationViewed = orientationViewed;
	}

	public boolean isOwnerAsset() {
		return ownerAsset;
	}

	public void setOwnerAsset(boolean ownerAsset) {
		this.ownerAsset = ownerAsset;
	}

	public boolean isNightShift() {
		return nightShift;
	}

	public void setNightShift(boolean nightShift) {
		this.nightShift = nightShift;
	}

	public String getNoticePeriod() {
		return noticePeriod;
	}

	public void setNoticePeriod(String noticePeriod) {
		this.noticePeriod = noticePeriod;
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

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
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
		if (firstName == null) {
			return employeeName;
		}
		return firstName + " " + lastName;
	}
}
