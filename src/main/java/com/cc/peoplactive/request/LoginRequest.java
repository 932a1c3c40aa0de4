package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

	@SerializedName("email")
	private String email;
	@SerializedName("password")
	private String password;
	@SerializedName("deviceId")
	private String deviceId;
	@SerializedName("gcm_regId")
	private String gcm_regId;
	@SerializedName("deviceType")
	private String deviceType;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getGcm_regId() {
		return gcm_regId;
	}

	public void setGcm_regId(String gcm_regId) {
		this.gcm_regId = gcm_regId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	@Override
	public String toString() {
		return "LoginRequest{" +
				"email=" + email +
				", password=" + password +
				", deviceId=" + deviceId +
				", gcm_regId=" + gcm_regId +
				", deviceType=" + deviceType +
				'}';
	}
}
