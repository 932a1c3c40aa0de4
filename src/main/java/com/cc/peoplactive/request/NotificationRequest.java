/*
 * Gson body for a message sent to a list of employee ids, with a sender id and a tag. Only setters
 * exist, so these fields are read only through Gson.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationRequest {

    /**
     * The ids are Integer here, while other requests carry employee ids as long.
     */
    @SerializedName("employeeids")
    private ArrayList<Integer> employeeids;

    @SerializedName("message")
    private String message;

    @SerializedName("senderid")
    private String senderid;

    @SerializedName("tag")
    private String tag;

    public void setEmployeeids(ArrayList<Integer> employeeids) {
        this.employeeids = employeeids;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
