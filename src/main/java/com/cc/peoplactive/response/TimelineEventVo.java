package com.cc.peoplactive.response;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * One timeline event (eventtypeid 1 milestone, 2 achievement, 3 activity, 4 concern). imageUris
 * is only used for the image upload form and never goes through Gson.
 */
public class TimelineEventVo {

    @SerializedName("eventdetailid")
    private String eventdetailid;

    @SerializedName("eventassigndetailid")
    private String eventassigndetailid;

    @SerializedName("eventtypeid")
    private int eventtypeid;

    @SerializedName("eventname")
    private String eventname;

    @SerializedName("subeventname")
    private String subeventname;

    @SerializedName("description")
    private String description;

    @SerializedName("date")
    private Date date;

    @SerializedName("employeeInfoId")
    private long employeeInfoId;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * Text with the tagged part between two '$' markers, e.g. "with $Ann and 2 others$".
     */
    @SerializedName("taggedEmpMessage")
    private String taggedEmpMessage;

    @SerializedName("taggedEmp")
    private ArrayList<EmployeeInfoResponse> taggedEmp;

    @SerializedName("commentList")
    private ArrayList<TimelineComment> commentList;

    @SerializedName("image")
    private ArrayList<String> image;

    @SerializedName("imageHeight")
    private int imageHeight;

    @SerializedName("imageWidth")
    private int imageWidth;

    private transient ArrayList<Uri> imageUris;

    public String getEventdetailid() {
        return eventdetailid;
    }

    public String getEventassigndetailid() {
        return eventassigndetailid;
    }

    public void setEventassigndetailid(String eventassigndetailid) {
        this.eventassigndetailid = eventassigndetailid;
    }

    public int getEventtypeid() {
        return eventtypeid;
    }

    public String getEventname() {
        return eventname;
    }

    public String getSubeventname() {
        return subeventname;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }

    public long getEmployeeInfoId() {
        return employeeInfoId;
    }

    public void setEmployeeInfoId(long employeeInfoId) {
        this.employeeInfoId = employeeInfoId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTaggedEmpMessage() {
        return taggedEmpMessage;
    }

    public ArrayList<EmployeeInfoResponse> getTaggedEmp() {
        return taggedEmp;
    }

    public ArrayList<TimelineComment> getCommentList() {
        return commentList;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public ArrayList<Uri> getImageUris() {
        return imageUris;
    }

    public void setImageUris(ArrayList<Uri> imageUris) {
        this.imageUris = imageUris;
    }
}
