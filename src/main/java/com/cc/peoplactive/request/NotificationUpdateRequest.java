/*
 * Gson body that names one notification by uniqueId and its receiver by receiverId. Both are long
 * and are sent as 0 if not set.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class NotificationUpdateRequest {

    @SerializedName("uniqueId")
    private long uniqueId;

    @SerializedName("receiverId")
    private long receiverId;

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }
}
