package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeTrackItemReportVO implements Serializable {

	@SerializedName("inTimeString")
	private String inTimeString;

	@SerializedName("outTimeString")
	private String outTimeString;

	@SerializedName("durationString")
	private String durationString;

	@SerializedName("manualCheckIn")
	private boolean manualCheckIn;

	public String getInTimeString() {
		return inTimeString;
	}

	public String getOutTimeString() {
		return outTimeString;
	}

	public void setOutTimeString(String outTimeString) {
		this.outTimeString = outTimeString;
	}

	public String getDurationString() {
		return durationString;
	}

	public void setDurationString(String durationString) {
		this.durationString = durationString;
	}

	public boolean isManualCheckIn() {
		return manualCheckIn;
	}
}
