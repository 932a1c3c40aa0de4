package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {

	@SerializedName("code")
	private int code;
	@SerializedName("msg")
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "ForgotPasswordResponse{" +
				"code=" + code +
				", msg=" + msg +
				'}';
	}
}
