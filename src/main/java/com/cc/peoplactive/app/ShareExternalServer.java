package com.cc.peoplactive.app;

import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the push registration id to the app server with the employee-info call, which stores the
 * gcm_regId of the employee. Blocking: call it off the main thread.
 */
public class ShareExternalServer {

	public String shareRegIdWithAppServer(String regId, long employeeInfoId, String deviceId) {
		try {
			EmployeeInfoRequest request = new EmployeeInfoRequest();
			request.setEmployeeInfoId(employeeInfoId);
			request.setGcm_regId(regId);
			request.setDeviceType("android");
			byte[] body = new Gson().toJson(request).getBytes("UTF-8");

			URL url = new URL(PeoplActiveApplication.getBaseServerUrl() + "employeeAPI/employee");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			int status;
			try {
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
				status = connection.getResponseCode();
			} finally {
				connection.disconnect();
			}
			return status == 200 ? "RegId shared with the server." : "Server error: " + status;
		} catch (Exception e) {
			e.printStackTrace();
			return "Error: " + e.getMessage();
		}
	}
}
