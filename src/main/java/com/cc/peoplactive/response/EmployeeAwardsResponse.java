/*
 * Carries one award record for an employee as decoded by Gson: ids for the award and the employee,
 * the award name, an image URL, a description and a date held as text. toString lists every field
 * for logging.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class EmployeeAwardsResponse {

    @SerializedName("employeeAwardId")
    private long employeeAwardId;

    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("awardName")
    private String awardName;

    /**
     * imageURL, description and awardDate start as empty strings, so when Gson builds the object
     * through the no-argument constructor and a key is absent, the getter returns "" rather than
     * null; awardName has no such default. These three fields are public, so callers can read or
     * assign them directly as well as through the accessors.
     */
    @SerializedName("imageURL")
    public String imageURL = "";

    @SerializedName("description")
    public String description = "";

    @SerializedName("awardDate")
    public String awardDate = "";

    public long getEmployeeAwardId() {
        return employeeAwardId;
    }

    public void setEmployeeAwardId(long employeeAwardId) {
        this.employeeAwardId = employeeAwardId;
    }

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAwardDate() {
        return awardDate;
    }

    public void setAwardDate(String awardDate) {
        this.awardDate = awardDate;
    }


    @Override
    public String toString() {
        return "EmployeeAwardsResponse{" +
                "employeeAwardId=" + employeeAwardId +
                ", employeeInfoId=" + employeeInfoId +
                ", awardName='" + awardName + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", description='" + description + '\'' +
                ", awardDate='" + awardDate + '\'' +
                '}';
    }

}
