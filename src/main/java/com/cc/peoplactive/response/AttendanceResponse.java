/*
 * Describes one employee's attendance for a day within a month, as Gson parses it from a reply. It
 * holds identity, the date, day-level flags and hours, the day's time-track items, an event list,
 * and month totals and break counts. Hours are carried as text throughout, so any comparison or
 * sum needs parsing elsewhere. The class is Serializable, so its lists travel with it under Java
 * serialization. isSelected has no key annotation and starts false.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AttendanceResponse implements Serializable {

	/**
	 * The key is all lower case, matching LeaveRequest's employeeinfoid rather than the
	 * employeeInfoId used elsewhere.
	 */
	@SerializedName("employeeinfoid")
	private long employeeinfoid;

	@SerializedName("employeeName")
	private String employeeName;

	/**
	 * Parsed with the date format of the Gson instance in use. A date string in any other format
	 * makes parsing fail.
	 */
	@SerializedName("date")
	private Date date;

	/**
	 * month and year are plain ints taken from the reply. Nothing here says whether month counts
	 * from 0 or from 1.
	 */
	@SerializedName("month")
	private int month;

	@SerializedName("year")
	private int year;

	/**
	 * JSON object keys are always strings, so Gson turns each key into an Integer while parsing,
	 * and a key that is not a number makes parsing fail. The values stay as text.
	 */
	@SerializedName("hoursPerMonthMap")
	private Map<Integer,String> hoursPerMonthMap;

	@SerializedName("totalWorkHours")
	private String totalWorkHours;

	@SerializedName("weekoffFlag")
	private boolean weekoffFlag;

	@SerializedName("leaveFlag")
	private boolean leaveFlag;

	@SerializedName("halfLeaveFlag")
	private boolean halfLeaveFlag;

	@SerializedName("holidayFlag")
	private boolean holidayFlag;

	/**
	 * Explicitly false, which is the same default every other boolean here gets. Gson overwrites
	 * it only when the key is present.
	 */
	@SerializedName("absentFlag")
	private boolean absentFlag = false;

	@SerializedName("presentFlag")
	private boolean presentFlag;

	@SerializedName("shortBreakFlag")
	private boolean shortBreakFlag;

	/**
	 * The field has an is prefix but the key does not, so the JSON key is lessWorkFlag. The
	 * accessors isLessWorkFlag and setLessWorkFlag follow the field name.
	 */
	@SerializedName("lessWorkFlag")
	private boolean isLessWorkFlag;

	@SerializedName("lessWorkMessage")
	private String lessWorkMessage;

	/**
	 * Java serialization of this object also serializes these list elements, so it succeeds only
	 * if TimeTrackItemReportVO and EventVo are Serializable.
	 */
	@SerializedName("timeTrackItemList")
	private List<TimeTrackItemReportVO> timeTrackItemList;

	@SerializedName("totalBreakHours")
	private String totalBreakHours;

	/**
	 * Required and actual totals are separate strings. No shortfall between them is computed in
	 * this class.
	 */
	@SerializedName("totalRequiredWorkHours")
	private String totalRequiredWorkHours;

	@SerializedName("totalActualHrsPerMonth")
	private String totalActualHrsPerMonth;

	@SerializedName("totalBreakHrsPerMonth")
	private String totalBreakHrsPerMonth;

	@SerializedName("totalWorkHrsPerMonth")
	private String totalWorkHrsPerMonth;

	/**
	 * Counts are ints that stay 0 when their key is missing, so a missing count reads the same as
	 * zero breaks.
	 */
	@SerializedName("breakCountPerDay")
	private int breakCountPerDay;

	@SerializedName("breakCountPerMonth")
	private int breakCountPerMonth;

	/**
	 * Numeric leave type from the reply. Unlike AttendanceBreaksVo.leaveType, it defaults to 0,
	 * not 2.
	 */
	@SerializedName("leaveTypeId")
	private int leaveTypeId;

	@SerializedName("applied")
	private boolean applied;

	@SerializedName("eventList")
	private List<EventVo> eventList;

	/**
	 * Without a key annotation, Gson reads and writes this under the field name isSelected. A
	 * reply without that key leaves it false.
	 */
	private boolean isSelected = false;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		// The getter is isSelected and the setter is setSelected, which gives a bean property
		// named selected.
		isSelected = selected;
	}

	public long getEmployeeinfoid() {
		return employeeinfoid;
	}

	public void setEmployeeinfoid(long employeeinfoid) {
		this.employeeinfoid = employeeinfoid;
	}

	public Map<Integer, String> getHoursPerMonthMap() {
		return hoursPerMonthMap;
	}

	public void setHoursPerMonthMap(Map<Integer, String> hoursPerMonthMap) {
		this.hoursPerMonthMap = hoursPerMonthMap;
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

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getTotalWorkHours() {
		return totalWorkHours;
	}

	public void setTotalWorkHours(String totalWorkHours) {
		this.totalWorkHours = totalWorkHours;
	}
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public List<TimeTrackItemReportVO> getTimeTrackItemList() {
		return timeTrackItemList;
	}

	public void setTimeTrackItemList(List<TimeTrackItemReportVO> timeTrackItemList) {
		this.timeTrackItemList = timeTrackItemList;
	}
	public boolean isAbsentFlag() {
		return absentFlag;
	}

	public void setAbsentFlag(boolean absentFlag) {
		this.absentFlag = absentFlag;
	}

	public boolean isHalfLeaveFlag() {
		return halfLeaveFlag;
	}

	public void setHalfLeaveFlag(boolean halfLeaveFlag) {
		this.halfLeaveFlag = halfLeaveFlag;
	}

	public boolean isHolidayFlag() {
		return holidayFlag;
	}

	public void setHolidayFlag(boolean holidayFlag) {
		this.holidayFlag = holidayFlag;
	}

	public boolean isLeaveFlag() {
		return leaveFlag;
	}

	public void setLeaveFlag(boolean leaveFlag) {
		this.leaveFlag = leaveFlag;
	}

	public boolean isPresentFlag() {
		return presentFlag;
	}

	public void setPresentFlag(boolean presentFlag) {
		this.presentFlag = presentFlag;
	}

	public boolean isShortBreakFlag() {
		return shortBreakFlag;
	}

	public void setShortBreakFlag(boolean shortBreakFlag) {
		this.shortBreakFlag = shortBreakFlag;
	}

	public boolean isWeekoffFlag() {
		return weekoffFlag;
	}

	public void setWeekoffFlag(boolean weekoffFlag) {
		this.weekoffFlag = weekoffFlag;
	}
	public boolean isLessWorkFlag() {
		return isLessWorkFlag;
	}

	public void setLessWorkFlag(boolean isLessWorkFlag) {
		this.isLessWorkFlag = isLessWorkFlag;
	}

	public String getLessWorkMessage() {
		return lessWorkMessage;
	}

	public void setLessWorkMessage(String lessWorkMessage) {
		this.lessWorkMessage = lessWorkMessage;
	}

	public String getTotalBreakHours() {
		return totalBreakHours;
	}
	public void setTotalBreakHours(String totalBreakHours) {
		this.totalBreakHours = totalBreakHours;
	}
	public String getTotalRequiredWorkHours() {
		return totalRequiredWorkHours;
	}
	public void setTotalRequiredWorkHours(String totalRequiredWorkHours) {
		this.totalRequiredWorkHours = totalRequiredWorkHours;
	}
	public String getTotalActualHrsPerMonth() {
		return totalActualHrsPerMonth;
	}
	public void setTotalActualHrsPerMonth(String totalActualHrsPerMonth) {
		this.totalActualHrsPerMonth = totalActualHrsPerMonth;
	}
	public String getTotalBreakHrsPerMonth() {
		return totalBreakHrsPerMonth;
	}
	public void setTotalBreakHrsPerMonth(String totalBreakHrsPerMonth) {
		this.totalBreakHrsPerMonth = totalBreakHrsPerMonth;
	}
	public String getTotalWorkHrsPerMonth() {
		return totalWorkHrsPerMonth;
	}
	public void setTotalWorkHrsPerMonth(String totalWorkHrsPerMonth) {
		this.totalWorkHrsPerMonth = totalWorkHrsPerMonth;
	}
	public int getBreakCountPerDay() {
		return breakCountPerDay;
	}
	public void setBreakCountPerDay(int breakCountPerDay) {
		this.breakCountPerDay = breakCountPerDay;
	}
	public int getBreakCountPerMonth() {
		return breakCountPerMonth;
	}
	public void setBreakCountPerMonth(int breakCountPerMonth) {
		this.breakCountPerMonth = breakCountPerMonth;
	}
	public int getLeaveTypeId() {
		return leaveTypeId;
	}
	public void setLeaveTypeId(int leaveTypeId) {
		this.leaveTypeId = leaveTypeId;
	}
	public boolean isApplied() {
		return applied;
	}
	public void setApplied(boolean applied) {
		this.applied = applied;
	}

	public List<EventVo> getEventList() {
		return eventList;
	}

	public void setEventList(List<EventVo> eventList) {
		this.eventList = eventList;
	}

	@Override
	public String toString() {
		// Prints every field, isSelected included, along with the full track-item and event lists,
		// whose elements print through their own toString. Strings are single-quoted, so null and
		// empty can be told apart.
		return "AttendanceResponse{" +
				"employeeinfoid=" + employeeinfoid +
				", employeeName='" + employeeName + '\'' +
				", date=" + date +
				", month=" + month +
				", year=" + year +
				", hoursPerMonthMap=" + hoursPerMonthMap +
				", totalWorkHours='" + totalWorkHours + '\'' +
				", weekoffFlag=" + weekoffFlag +
				", leaveFlag=" + leaveFlag +
				", halfLeaveFlag=" + halfLeaveFlag +
				", holidayFlag=" + holidayFlag +
				", absentFlag=" + absentFlag +
				", presentFlag=" + presentFlag +
				", shortBreakFlag=" + shortBreakFlag +
				", isLessWorkFlag=" + isLessWorkFlag +
				", lessWorkMessage='" + lessWorkMessage + '\'' +
				", timeTrackItemList=" + timeTrackItemList +
				", totalBreakHours='" + totalBreakHours + '\'' +
				", totalRequiredWorkHours='" + totalRequiredWorkHours + '\'' +
				", totalActualHrsPerMonth='" + totalActualHrsPerMonth + '\'' +
				", totalBreakHrsPerMonth='" + totalBreakHrsPerMonth + '\'' +
				", totalWorkHrsPerMonth='" + totalWorkHrsPerMonth + '\'' +
				", breakCountPerDay=" + breakCountPerDay +
				", breakCountPerMonth=" + breakCountPerMonth +
				", leaveTypeId=" + leaveTypeId +
				", applied=" + applied +
				", eventList=" + eventList +
				", isSelected=" + isSelected +
				'}';
	}
}
