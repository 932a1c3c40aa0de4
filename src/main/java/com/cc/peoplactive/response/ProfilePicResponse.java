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

	public void setCode(int code) {
		this.code = code;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "ProfilePicResponse{" +
				"code=" + code +
				", imageUrl=" + imageUrl +
				", message=" + message +
				'}';
	}
}
