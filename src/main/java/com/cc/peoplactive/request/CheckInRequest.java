/*
 * Carries one employee's check-in or check-out for an event, with coordinates and a time string,
 * as a Gson-mapped bean with plain accessors and a toString for logging.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class CheckInRequest {
    /**
     * A long, while eventId is an int, so callers must keep the wider type when they copy ids
     * between requests.
     */
    @SerializedName("employeeInfoId")
    private long employeeInfoId;
    @SerializedName("eventId")
    private int eventId;
    /**
     * The same record serves both directions, because this flag tells check-in from check-out; it
     * is false until setCheckIn(true) is called.
     */
    @SerializedName("isCheckIn")
    private boolean isCheckIn;
    /**
     * Primitive doubles default to 0.0, so a request built without a location still sends 0.0 for
     * both coordinates rather than omitting them.
     */
    @SerializedName("checkInLatitude")
    private double checkInLatitude;
    @SerializedName("checkInLongitude")
    private double checkInLongitude;
    @SerializedName("checkInTime")
    private String checkInTime;

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isCheckIn() {
        return isCheckIn;
    }

    public void setCheckIn(boolean checkIn) {
        isCheckIn = checkIn;
    }

    public double getCheckInLatitude() {
        return checkInLatitude;
    }

    public void setCheckInLatitude(double checkInLatitude) {
        this.checkInLatitude = checkInLatitude;
    }

    public double getCheckInLongitude() {
        return checkInLongitude;
    }

    public void setCheckInLongitude(double checkInLongitude) {
        this.checkInLongitude = checkInLongitude;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    @Override
    public String toString() {
        // Only checkInTime is wrapped in quotes, so a null time prints as 'null' in the log line.
        return "CheckInRequest{" +
                "employeeInfoId=" + employeeInfoId +
                ", eventId=" + eventId +
                ", isCheckIn=" + isCheckIn +
                ", checkInLatitude=" + checkInLatitude +
                ", checkInLongitude=" + checkInLongitude +
                ", checkInTime='" + checkInTime + '\'' +
                '}';
    }
}
