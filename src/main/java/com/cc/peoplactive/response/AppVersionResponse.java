/*
 * Gson result holding the currentVersion string, which is null when the key is absent.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class AppVersionResponse {

	@SerializedName("currentVersion")
	private String currentVersion;

	public String getCurrentVersion() {
		return currentVersion;
	}
}
