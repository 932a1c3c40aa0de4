/*
 * Groups ticket issues under one category: a name and an int id, plus the TicketIssueVo entries
 * from "ticketIssueList".
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketCategoryVo {

    @SerializedName("ticketCategoryName")
    private String ticketCategoryName;
    /**
     * An int, so a missing key gives 0, and a JSON number outside the int range makes Gson throw.
     */
    @SerializedName("ticketCategoryId")
    private int ticketCategoryId;

    /**
     * Nested list parsed element by element into TicketIssueVo; it stays null when the key is
     * absent.
     */
    @SerializedName("ticketIssueList")
    private ArrayList<TicketIssueVo> ticketIssueList;

    public String getTicketCategoryName() {
        return ticketCategoryName;
    }

    public void setTicketCategoryName(String ticketCategoryName) {
        this.ticketCategoryName = ticketCategoryName;
    }

    public int getTicketCategoryId() {
        return ticketCategoryId;
    }

    public void setTicketCategoryId(int ticketCategoryId) {
        this.ticketCategoryId = ticketCategoryId;
    }

    public ArrayList<TicketIssueVo> getTicketIssueList() {
        return ticketIssueList;
    }

    public void setTicketIssueList(ArrayList<TicketIssueVo> ticketIssueList) {
        this.ticketIssueList = ticketIssueList;
    }
}
