package com.cc.peoplactive.response;

import com.cc.peoplactive.request.EventFeedbackVo;
import com.google.gson.annotations.SerializedName;

/**
 * One employee's feedback in an event's feedback report: the feedback fields (rating,
 * feedbackTypes, suggestion) plus the name of who gave it.
 */
public class EventFeedbackDetailsVo extends EventFeedbackVo {

    @SerializedName("employeeName")
    private String employeeName;

    public String getEmployeeName() {
        return employeeName;
    }
}
