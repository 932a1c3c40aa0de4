/*
 * Wraps the JSON object under the key eventListView as one EventListResponseVo; a missing key
 * leaves the getter returning null.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class EventFullListResponse {
    @SerializedName("eventListView")
    private EventListResponseVo eventListResponseVo;

    public EventListResponseVo getEventListResponseVo() {
        return eventListResponseVo;
    }

    public void setEventListResponseVo(EventListResponseVo eventListResponseVo) {
        this.eventListResponseVo = eventListResponseVo;
    }
}
