/*
 * Groups events decoded by Gson into four lists of EventVo, under the keys previousEvents,
 * currentEvents, upComingEvents and featuredEvents. Nothing here sorts events into those groups.
 * Each list is filled only from its own key, so an event appears in more than one list if the JSON
 * puts it there.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventListResponseVo {
    /**
     * A list whose key is absent stays null rather than empty, so callers must check for null
     * before iterating.
     */
    @SerializedName("previousEvents")
    private ArrayList<EventVo> previousEvents;
    @SerializedName("currentEvents")
    private ArrayList<EventVo> currentEvents;
    @SerializedName("upComingEvents")
    private ArrayList<EventVo> upComingEvents;
    @SerializedName("featuredEvents")
    private ArrayList<EventVo> featuredEvents;

    public ArrayList<EventVo> getPreviousEvents() {
        return previousEvents;
    }

    public void setPreviousEvents(ArrayList<EventVo> previousEvents) {
        this.previousEvents = previousEvents;
    }

    public ArrayList<EventVo> getCurrentEvents() {
        return currentEvents;
    }

    public void setCurrentEvents(ArrayList<EventVo> currentEvents) {
        this.currentEvents = currentEvents;
    }

    public ArrayList<EventVo> getUpComingEvents() {
        return upComingEvents;
    }

    public void setUpComingEvents(ArrayList<EventVo> upComingEvents) {
        this.upComingEvents = upComingEvents;
    }

    public ArrayList<EventVo> getFeaturedEvents() {
        return featuredEvents;
    }

    public void setFeaturedEvents(ArrayList<EventVo> featuredEvents) {
        this.featuredEvents = featuredEvents;
    }
}
