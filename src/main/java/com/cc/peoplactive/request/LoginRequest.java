/*
 * Gson login body with credentials and device details. Only setters exist, so Gson reads the
 * private fields directly. A field left unset stays null, and Gson omits it unless its instance is
 * built with serializeNulls.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

	@SerializedName("email")
	private String email;
	@SerializedName("password")
	private String password;
	@SerializedName("deviceId")
	private String deviceId;
	/**
	 * This JSON key keeps the underscore form gcm_regId, unlike the camel-case keys beside it.
	 */
	@SerializedName("gcm_regId")
	private String gcm_regId;
	@SerializedName("deviceType")
	private String deviceType;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setGcm_regId(String gcm_regId) {
		this.gcm_regId = gcm_regId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
