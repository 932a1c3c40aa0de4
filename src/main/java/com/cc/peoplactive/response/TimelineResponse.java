package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the timeline. The totals count each event type for the whole scope, not the page.
 * teamList is sent to a team lead; the profile fields describe the person whose timeline it is.
 */
public class TimelineResponse {

    @SerializedName("eventList")
    private ArrayList<TimelineEventVo> eventList;

    @SerializedName("hasNext")
    private boolean hasNext;

    @SerializedName("totalMilestones")
    private int totalMilestones;

    @SerializedName("totalAchievements")
    private int totalAchievements;

    @SerializedName("totalActivities")
    private int totalActivities;

    @SerializedName("totalConcerns")
    private int totalConcerns;

    @SerializedName("teamList")
    private ArrayList<EmployeeInfoResponse> teamList;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("designation")
    private String designation;

    @SerializedName("availableSLLeave")
    private String availableSLLeave;

    @SerializedName("availablePLLeave")
    private String availablePLLeave;

    @SerializedName("email")
    private String email;

    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("profile_pic")
    private String profile_pic;

    @SerializedName("leaveBalances")
    private ArrayList<LeaveBalanceResponse> leaveBalances;

    public ArrayList<TimelineEventVo> getEventList() {
        return eventList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public int getTotalMilestones() {
        return totalMilestones;
    }

    public int getTotalAchievements() {
        return totalAchievements;
    }

    public int getTotalActivities() {
        return totalActivities;
    }

    public int getTotalConcerns() {
        return totalConcerns;
    }

    public ArrayList<EmployeeInfoResponse> getTeamList() {
        return teamList;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getAvailableSLLeave() {
        return availableSLLeave;
    }

    public String getAvailablePLLeave() {
        return availablePLLeave;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public ArrayList<LeaveBalanceResponse> getLeaveBalances() {
        return leaveBalances;
    }

    @Override
    public String toString() {
        return "TimelineResponse{" +
                "events=" + (eventList == null ? 0 : eventList.size()) +
                ", hasNext=" + hasNext +
                ", totalMilestones=" + totalMilestones +
                ", totalAchievements=" + totalAchievements +
                ", totalActivities=" + totalActivities +
                ", totalConcerns=" + totalConcerns +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                '}';
    }
}
