package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

public class NotificationUpdateRequest {

    @SerializedName("uniqueId")
    private long uniqueId;

    @SerializedName("receiverId")
    private long receiverId;

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }
}
