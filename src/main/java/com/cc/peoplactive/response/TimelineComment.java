package com.cc.peoplactive.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One note on a timeline event. The same class is the body of the add, update and delete calls and
 * their reply; "flag" is true in a reply when the server did the change.
 */
public class TimelineComment implements Serializable {

    @SerializedName("commentId")
    private String commentId;

    @SerializedName("commentText")
    private String commentText;

    @SerializedName("commentDate")
    private Date commentDate;

    @SerializedName("employeeId")
    private long employeeId;

    @SerializedName("employeeName")
    private String employeeName;

    @SerializedName("eventAssignDetailId")
    private String eventAssignDetailId;

    @SerializedName("flag")
    private boolean flag;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public Date getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(Date commentDate) {
        this.commentDate = commentDate;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEventAssignDetailId(String eventAssignDetailId) {
        this.eventAssignDetailId = eventAssignDetailId;
    }

    public boolean getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "TimelineComment{" +
                "commentId='" + commentId + '\'' +
                ", commentText='" + commentText + '\'' +
                ", commentDate=" + commentDate +
                ", employeeId=" + employeeId +
                ", employeeName='" + employeeName + '\'' +
                ", eventAssignDetailId='" + eventAssignDetailId + '\'' +
                ", flag=" + flag +
                '}';
    }
}
