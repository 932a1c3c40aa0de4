/*
 * Holds the figures for one day of an attendance calendar: a day number, hour totals as text,
 * break counts, flags marking what kind of day it is, month totals and an optional event
 * description. It has no Gson annotations, so any Gson mapping uses the field names as written.
 * Every flag starts false, and the class does not keep the flags mutually exclusive; callers set
 * each one separately.
 */
package com.cc.peoplactive.response;

import java.util.Date;

public class AttendanceBreaksVo {
	
	/**
	 * Day number as an int, held apart from the full dayDate below. The class does not keep the
	 * two in step.
	 */
	private int date;
	/**
	 * Hour amounts are kept as preformatted strings, so no arithmetic is done on them here.
	 */
	private String totalHours;
	private String breakHours;
	private String lessWorkMessage;
	private int breakCountPerDay;

	/**
	 * Starts at 2 rather than 0, so a day whose leave type is never set still reports 2.
	 */
	private int leaveType = 2;
	
	private boolean isWeekend = false;
	private boolean isLeave = false;
	private boolean isHoliday = false;
	private boolean isLessHours = false;
	private boolean isAbsent = false;
	private boolean isHalfLeave = false;
	private boolean isShortBreak = false;
	private boolean isApplied  = false;
	private boolean isEvent = false;

	/**
	 * Month totals are repeated on every day object, and the class does nothing to keep the copies
	 * on different days equal.
	 */
	private String totalBreakHrsPerMonth;
	private String totalWorkHrsPerMonth;
	private int breakCountPerMonth;


	/**
	 * Full date of the day. It has no default and stays null until set.
	 */
	private Date dayDate;
	private String eventDesc;


	public int getDate() {
		return date;
	}
	public void setDate(int date) {
		this.date = date;
	}


	public String getTotalHours() {
		return totalHours;
	}
	public void setTotalHours(String totalHours) {
		this.totalHours = totalHours;
	}


	public String getBreakHours() {
		return breakHours;
	}
	public void setBreakHours(String breakHours) {
		this.breakHours = breakHours;
	}

	public String getLessWorkMessage() {
		return lessWorkMessage;
	}
	public void setLessWorkMessage(String lessWorkMessage) {
		this.lessWorkMessage = lessWorkMessage;
	}


	public int getBreakCountPerDay() {
		return breakCountPerDay;
	}
	public void setBreakCountPerDay(int breakCountPerDay) {
		this.breakCountPerDay = breakCountPerDay;
	}


	public boolean isWeekend() {
		return isWeekend;
	}
	/**
	 * The setters drop the is prefix of the fields, which gives JavaBean properties named weekend,
	 * leave, holiday and so on.
	 */
	public void setWeekend(boolean isWeekend) {
		this.isWeekend = isWeekend;
	}


	public boolean isLeave() {
		return isLeave;
	}
	public void setLeave(boolean isLeave) {
		this.isLeave = isLeave;
	}


	public boolean isHoliday() {
		return isHoliday;
	}
	public void setHoliday(boolean isHoliday) {
		this.isHoliday = isHoliday;
	}


	public boolean isLessHours() {
		return isLessHours;
	}
	public void setLessHours(boolean isLessHours) {
		this.isLessHours = isLessHours;
	}


	public boolean isAbsent() {
		return isAbsent;
	}
	public void setAbsent(boolean isAbsent) {
		this.isAbsent = isAbsent;
	}


	public boolean isHalfLeave() {
		return isHalfLeave;
	}
	public void setHalfLeave(boolean isHalfLeave) {
		this.isHalfLeave = isHalfLeave;
	}


	public boolean isShortBreak() {
		return isShortBreak;
	}
	public void setShortBreak(boolean isShortBreak) {
		this.isShortBreak = isShortBreak;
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


	public int getBreakCountPerMonth() {
		return breakCountPerMonth;
	}
	public void setBreakCountPerMonth(int breakCountPerMonth) {
		this.breakCountPerMonth = breakCountPerMonth;
	}


	public boolean isApplied() {
		return isApplied;
	}
	public void setApplied(boolean isApplied) {
		this.isApplied = isApplied;
	}


	public int getLeaveType() {
		return leaveType;
	}
	public void setLeaveType(int leaveType) {
		this.leaveType = leaveType;
	}


	public Date getDayDate() {
		return dayDate;
	}
	public void setDayDate(Date dayDate) {
		this.dayDate = dayDate;
	}


	public boolean isEvent() {
		return isEvent;
	}
	public void setEvent(boolean isEvent) {
		this.isEvent = isEvent;
	}


	public String getEventDesc() {
		return eventDesc;
	}
	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

}
