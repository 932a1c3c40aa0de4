package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class TicketIssueVo {

    @SerializedName("ticketId")
    private int ticketId;

    @SerializedName("ticketType")
    private String ticketType;

    public int getTicketId() {
        return ticketId;
    }

    public String getTicketType() {
        return ticketType;
    }
}
