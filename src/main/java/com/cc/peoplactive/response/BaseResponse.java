/*
 * Gson model of the common reply fields: a numeric code, two text fields read from the separate
 * keys message and msg, and a list of image URLs. Subclasses such as the leave replies reuse these
 * fields unchanged.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseResponse implements Serializable {

	/**
	 * code is 0 when the key is missing.
	 */
	@SerializedName("code")
	private int code;
	@SerializedName("message")
	private String message;
	@SerializedName("msg")
	private String msg;
	@SerializedName("userImages")
	private ArrayList<String> userImages;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<String> getUserImages() {
		return userImages;
	}

	public void setUserImages(ArrayList<String> userImages) {
		this.userImages = userImages;
	}

	@Override
	public String toString() {
		// Concatenation prints "null" for unset strings, and uses the list's own toString for
		// userImages.
		return "BaseResponse{" +
				"code=" + code +
				", message=" + message +
				", msg=" + msg +
				", userImages=" + userImages +
				'}';
	}
}
