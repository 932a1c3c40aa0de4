/*
 * Carries notifications that Gson reads from the JSON key "list" into mNotificationVoList.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationListResponse {

    /**
     * Package-private, so code in the same package can reach the list without the accessors.
     */
    @SerializedName("list")
    ArrayList<NotificationVO> mNotificationVoList;

    public ArrayList<NotificationVO> getmNotificationVoList() {
        return mNotificationVoList;
    }

    public void setmNotificationVoList(ArrayList<NotificationVO> pmNotificationVoList) {
        this.mNotificationVoList = pmNotificationVoList;
    }
}
