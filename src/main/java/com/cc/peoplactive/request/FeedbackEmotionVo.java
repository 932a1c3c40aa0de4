/*
 * Pairs a string key fbKey with an int fbValue for Gson and Java serialization; EventFeedbackVo
 * holds lists of these.
 */
package com.cc.peoplactive.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackEmotionVo implements Serializable {
    @SerializedName("fbKey")
    private String fbKey;
    /**
     * The explicit 0 is Java's default for int anyway, so an entry whose value is never set sends
     * 0.
     */
    @SerializedName("fbValue")
    private int fbValue = 0;

    public String getFbKey() {
        return fbKey;
    }

    public void setFbKey(String fbKey) {
        this.fbKey = fbKey;
    }

    public int getFbValue() {
        return fbValue;
    }

    public void setFbValue(int fbValue) {
        this.fbValue = fbValue;
    }
}
