/*
 * Extends BaseResponse with two flags read from "policyRead" and "allPolicyRead", both false when
 * their key is missing.
 */
package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

public class PolicyReadResponse extends BaseResponse{
    /**
     * Key "policyRead" maps to the field isPolicyRead, whose accessors are named isPolicyRead and
     * setPolicyRead.
     */
    @SerializedName("policyRead")
    private boolean isPolicyRead;
    @SerializedName("allPolicyRead")
    private boolean allPolicyRead;

    public boolean isPolicyRead() {
        return isPolicyRead;
    }

    public void setPolicyRead(boolean policyRead) {
        isPolicyRead = policyRead;
    }

    public boolean isAllPolicyRead() {
        return allPolicyRead;
    }

    public void setAllPolicyRead(boolean allPolicyRead) {
        this.allPolicyRead = allPolicyRead;
    }

    /**
     * Prints only the two flags and none of the fields inherited from BaseResponse.
     */
    @Override
    public String toString() {
        return "PolicyReadResponse{" +
                "isPolicyRead=" + isPolicyRead +
                ", allPolicyRead=" + allPolicyRead +
                '}';
    }
}
