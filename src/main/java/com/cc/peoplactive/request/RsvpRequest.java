/*
 * Records one employee's yes-or-no reply to an event as a Gson-mapped request body. A false reply
 * is still written, because Gson serializes primitive fields whatever their value. Without a
 * toString override, logging it prints only the class name and hash code.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class RsvpRequest {

	@SerializedName("employeeInfoId")
	private long employeeInfoId;

	@SerializedName("eventId")
	private int eventId;

	@SerializedName("rsvp")
	private boolean rsvp;

	public long getEmployeeInfoId() {
		return employeeInfoId;
	}

	public void setEmployeeInfoId(long employeeInfoId) {
		this.employeeInfoId = employeeInfoId;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public boolean isRsvp() {
		return rsvp;
	}

	public void setRsvp(boolean rsvp) {
		this.rsvp = rsvp;
	}
}
