/*
 * Holds one short break, made up of an employee id, a date, an hour count, two pairs of start and
 * end times and a reason, and maps it to and from JSON through Gson using fixed @SerializedName
 * keys. Gson sets the fields directly, so the accessors serve Java callers only. The class relates
 * none of the values to each other.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

import java.sql.Time;
import java.util.Date;

public class ApplyShortBreakRequest {

    @SerializedName(value = "employeeinfoid")
    private long employeeinfoid;

    /**
     * Whether this Date carries a time of day as well as the date depends on the data that fills
     * it; nothing here strips the time part.
     */
    @SerializedName(value = "shortBreakDate")
    private Date shortBreakDate;

    /**
     * The hours are not derived from either pair of times, so they can disagree with them.
     */
    @SerializedName(value = "shortBreakHours")
    private double shortBreakHours;

    /**
     * startTime/endTime and sbStartTime/sbEndTime use separate JSON keys and types (java.sql.Time
     * versus java.util.Date), so a payload may fill either pair, both pairs or neither.
     */
    @SerializedName(value = "startTime")
    private Time startTime;

    @SerializedName(value = "endTime")
    private Time endTime;

    @SerializedName(value = "sbStartTime")
    private Date sbStartTime;

    @SerializedName(value = "sbEndTime")
    private Date sbEndTime;

    @SerializedName(value = "shortBreakReason")
    private String shortBreakReason;

    public long getEmployeeinfoid() {
        return employeeinfoid;
    }

    public void setEmployeeinfoid(long employeeinfoid) {
        this.employeeinfoid = employeeinfoid;
    }

    public Time getEndTime() {
        return endTime;
    }

    public void setEndTime(Time endTime) {
        this.endTime = endTime;
    }

    public Date getShortBreakDate() {
        return shortBreakDate;
    }

    public void setShortBreakDate(Date shortBreakDate) {
        this.shortBreakDate = shortBreakDate;
    }

    public double getShortBreakHours() {
        return shortBreakHours;
    }

    public void setShortBreakHours(double shortBreakHours) {
        this.shortBreakHours = shortBreakHours;
    }

    public String getShortBreakReason() {
        return shortBreakReason;
    }

    public void setShortBreakReason(String shortBreakReason) {
        this.shortBreakReason = shortBreakReason;
    }

    public Time getStartTime() {
        return startTime;
    }

    public void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    public Date getSbEndTime() {
        return sbEndTime;
    }

    public void setSbEndTime(Date sbEndTime) {
        this.sbEndTime = sbEndTime;
    }

    public Date getSbStartTime() {
        return sbStartTime;
    }

    public void setSbStartTime(Date sbStartTime) {
        this.sbStartTime = sbStartTime;
    }

    @Override
    public String toString() {
        // A java.sql.Time prints as hh:mm:ss, while a java.util.Date prints its full date and time
        // in the default time zone. Null fields print as null.
        return "ApplyShortBreakRequest{" +
                "employeeinfoid=" + employeeinfoid +
                ", shortBreakDate=" + shortBreakDate +
                ", shortBreakHours=" + shortBreakHours +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", sbStartTime=" + sbStartTime +
                ", sbEndTime=" + sbEndTime +
                ", shortBreakReason='" + shortBreakReason + '\'' +
                '}';
    }
}
