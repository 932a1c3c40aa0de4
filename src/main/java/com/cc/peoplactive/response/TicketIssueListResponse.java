/*
 * Holds the ticket categories in ticketTypeList, each with its own issue list; the list stays null
 * until it is set.
 */
package com.cc.peoplactive.response;

import java.util.ArrayList;

public class TicketIssueListResponse {

    private ArrayList<TicketCategoryVo> ticketTypeList;

    public ArrayList<TicketCategoryVo> getTicketTypeList() {
        return ticketTypeList;
    }

    public void setTicketTypeList(ArrayList<TicketCategoryVo> ticketTypeList) {
        this.ticketTypeList = ticketTypeList;
    }


}
