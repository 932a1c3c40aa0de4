/*
 * Describes feedback from one employee on one event: a numeric rating, a free-text suggestion, a
 * feedback id, and two lists of key/value emotion entries. It implements Serializable, and its
 * element type FeedbackEmotionVo does too, as does ArrayList, so the whole graph can go through
 * Java serialization as well as through Gson.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventFeedbackVo implements Serializable {
    @SerializedName("employeeInfoId")
    private long employeeInfoId;
    @SerializedName("eventId")
    private int eventId;
    @SerializedName("rating")
    private int rating;
    /**
     * Both feedbackDetails and feedbackTypes hold FeedbackEmotionVo entries but sit under separate
     * JSON keys. They are separate references, and nothing here keeps them in step.
     */
    @SerializedName("feedbackDetails")
    private ArrayList<FeedbackEmotionVo> feedbackDetails;
    @SerializedName("suggestion")
    private String suggestion;
    /**
     * An int that defaults to 0 when unset, and Gson sends that 0.
     */
    @SerializedName("feedbackId")
    private int feedbackId;
    @SerializedName("feedbackTypes")
    private ArrayList<FeedbackEmotionVo> feedbackTypes;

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

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Returns the stored list itself, so edits made through it show up in this object.
     */
    public ArrayList<FeedbackEmotionVo> getFeedbackDetails() {
        return feedbackDetails;
    }

    public void setFeedbackDetails(ArrayList<FeedbackEmotionVo> feedbackDetails) {
        this.feedbackDetails = feedbackDetails;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public ArrayList<FeedbackEmotionVo> getFeedbackTypes() {
        return feedbackTypes;
    }

    public void setFeedbackTypes(ArrayList<FeedbackEmotionVo> feedbackTypes) {
        this.feedbackTypes = feedbackTypes;
    }

    @Override
    public String toString() {
        // Prints only five fields, leaving out feedbackId and feedbackTypes. Nested entries print
        // through FeedbackEmotionVo's default Object.toString, since that class does not override
        // it.
        return "EventFeedbackVo{" +
                "employeeInfoId=" + employeeInfoId +
                ", eventId=" + eventId +
                ", rating=" + rating +
                ", feedbackDetails=" + feedbackDetails +
                ", suggestion='" + suggestion + '\'' +
                '}';
    }
}
