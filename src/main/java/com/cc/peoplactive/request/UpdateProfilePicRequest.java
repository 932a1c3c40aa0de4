/*
 * Sends a profile picture for an employee, together with a name, as a Gson-mapped request body.
 * The picture travels as a single string under the key profilePic_string.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class UpdateProfilePicRequest {

	@SerializedName("name")
	private String name;

	@SerializedName("employeeInfoId")
	private long employeeInfoId;

	@SerializedName("profilePic_string")
	private String profilePic_string;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getEmployeeInfoId() {
		return employeeInfoId;
	}

	public void setEmployeeInfoId(long employeeInfoId) {
		this.employeeInfoId = employeeInfoId;
	}

	public String getProfilePic_string() {
		return profilePic_string;
	}

	public void setProfilePic_string(String profilePic_string) {
		this.profilePic_string = profilePic_string;
	}

	@Override
	public String toString() {
		// The whole picture string is printed, so logging this object writes out its full length.
		return "UpdateProfilePicRequest [employeeInfoId=" + employeeInfoId + ", profilePic_string=" + profilePic_string
				+ ", name=" + name + "]";
	}
}
