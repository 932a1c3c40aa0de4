/*
 * Gson model of an event that is read mostly through getters. Setters exist only for the ids,
 * eventType, title, rsvp, checkIn, userImages and imageUris, the fields the app changes after
 * parsing. Date and time values are plain strings in the formats noted on their fields, so callers
 * parse them before comparing or displaying. agendaDetails needs a second JSON parse from its
 * string into agenda items, and feedback arrives as a nested EventFeedbackVo.
 */
package com.cc.peoplactive.response;

import android.net.Uri;

import com.cc.peoplactive.request.EventFeedbackVo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One company event as listed by the events screen, with the logged-in employee's own state (rsvp,
 * checkIn, assigned, feedback, userImages). It also goes through intents, so every field type is
 * Serializable; imageUris is only used for the upload form and is never sent or serialized.
 */
public class EventVo implements Serializable {

    /**
     * eventId is 0 when absent, as are all the primitive number fields below.
     */
    @SerializedName("eventId")
    private int eventId;

    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    /**
     * Set by the app: 1 upcoming, 2 today, 3 past, 4 featured header.
     */
    @SerializedName("eventType")
    private int eventType;

    @SerializedName("eventTitle")
    private String eventTitle;

    @SerializedName("eventDescription")
    private String eventDescription;

    @SerializedName("eventAddress")
    private String eventAddress;

    /**
     * latitude and longitude both default to 0.0 when their keys are missing.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * "yyyy-MM-dd'T'HH:mm:ss"; null only on the section header rows the app adds.
     */
    @SerializedName("eventDate")
    private String eventDate;

    /**
     * "HH:mm:ss".
     */
    @SerializedName("startTime")
    private String startTime;

    /**
     * endTime is kept as a plain string like startTime, and is null when absent.
     */
    @SerializedName("endTime")
    private String endTime;

    @SerializedName("eventPic")
    private ArrayList<String> eventPic;

    /**
     * Both sizes are ints that read 0 when absent, so a ratio built from them must guard against
     * dividing by zero.
     */
    @SerializedName("imageHeight")
    private int imageHeight;

    @SerializedName("imageWidth")
    private int imageWidth;

    /**
     * Percent of the feedback ratings.
     */
    @SerializedName("rating")
    private int rating;

    /**
     * These flags are false when their keys are missing. rsvp and checkIn have setters so the app
     * can flip them after a call.
     */
    @SerializedName("rsvp")
    private boolean rsvp;

    @SerializedName("checkIn")
    private boolean checkIn;

    @SerializedName("assigned")
    private boolean assigned;

    @SerializedName("canAddImages")
    private boolean canAddImages;

    @SerializedName("feedbackGiven")
    private boolean feedbackGiven;

    /**
     * A JSON array held as a string: [{"startTime":"09:30 AM","name":"..."}].
     */
    @SerializedName("agendaDetails")
    private String agendaDetails;

    /**
     * Each list is null when its key is missing.
     */
    @SerializedName("eventImageUrls")
    private ArrayList<String> eventImageUrls;

    @SerializedName("eventVideos")
    private ArrayList<String> eventVideos;

    @SerializedName("userImages")
    private ArrayList<String> userImages;

    @SerializedName("feedbackFields")
    private ArrayList<String> feedbackFields;

    @SerializedName("feedback")
    private EventFeedbackVo feedback;

    /**
     * Because it is transient, it is null again after the object passes through an Intent and must
     * be set anew.
     */
    private transient ArrayList<Uri> imageUris;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<String> getEventPic() {
        return eventPic;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getRating() {
        return rating;
    }

    public boolean isRsvp() {
        return rsvp;
    }

    public void setRsvp(boolean rsvp) {
        this.rsvp = rsvp;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    public boolean isAssigned() {
        return assigned;
    }

    public boolean isCanAddImages() {
        return canAddImages;
    }

    public boolean isFeedbackGiven() {
        return feedbackGiven;
    }

    public String getAgendaDetails() {
        return agendaDetails;
    }

    public ArrayList<String> getEventImageUrls() {
        return eventImageUrls;
    }

    public ArrayList<String> getEventVideos() {
        return eventVideos;
    }

    public ArrayList<String> getUserImages() {
        return userImages;
    }

    /**
     * This replaces the list reference and does not copy the list.
     */
    public void setUserImages(ArrayList<String> userImages) {
        this.userImages = userImages;
    }

    public ArrayList<String> getFeedbackFields() {
        return feedbackFields;
    }

    public EventFeedbackVo getFeedback() {
        return feedback;
    }

    public ArrayList<Uri> getImageUris() {
        return imageUris;
    }

    public void setImageUris(ArrayList<Uri> imageUris) {
        this.imageUris = imageUris;
    }
}
