package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {

	@SerializedName("email")
	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		return "ForgotPasswordRequest{" +
				"email=" + email +
				'}';
	}
}
