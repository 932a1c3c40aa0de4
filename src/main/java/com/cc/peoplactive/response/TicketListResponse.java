package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketListResponse {

    @SerializedName("ticketsList")
    private ArrayList<TicketDetailResponseVo> ticketsList;

    public ArrayList<TicketDetailResponseVo> getTicketsList() {
        return ticketsList;
    }
}
