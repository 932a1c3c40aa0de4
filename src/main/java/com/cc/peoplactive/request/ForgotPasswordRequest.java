/*
 * Gson body that sends one email field under the key email.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {

	@SerializedName("email")
	private String email;

	public void setEmail(String email) {
		this.email = email;
	}
}
