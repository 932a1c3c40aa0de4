package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

/**
 * One agenda item of an event, parsed from EventVo's agendaDetails string. startTime is like
 * "09:30 AM".
 */
public class AgendaDetailsVo {

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("name")
    private String name;

    public String getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }
}
