package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class ProfilePicResponse {

	@SerializedName("code")
	private int code;
	@SerializedName("imageUrl")
	private String imageUrl;
	@SerializedName("message")
	private String message;

	public int getCode() {
		return code;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMessage() {
		return message;
	}
}
