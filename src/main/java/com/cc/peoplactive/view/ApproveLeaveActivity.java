/*
 * Shows one leave request and lets the viewer approve or reject it. The leave arrives either as a
 * serialized object in the intent extras or, when opened from a push, as a JSON string parsed into
 * the same type. init binds the views, shows the decision buttons for a pending leave and calls
 * loadData to fill the fields. Approve and reject post the whole leave as JSON under request codes
 * 1008 and 1009, and onResponse then reports the server message and disables both buttons. From a
 * push with a nonzero notification id, a read-status update is posted under code 1022 once the
 * screen is built.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.NotificationUpdateRequest;
import com.cc.peoplactive.response.ApplyLeaveResponse;
import com.cc.peoplactive.response.LeaveStatusResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApproveLeaveActivity extends AppCompatActivity implements View.OnClickListener,IBaseApiResponse {

    private Toolbar mToolbar;
    private TextView txt_leaveType;
    private TextView txt_leaveFDate;
    private TextView txt_leaveFDSession;
    private TextView txt_leaveTDate;
    private TextView txt_leaveTDSession;
    private TextView txt_leaveReason;
    private TextView txt_leaveStatus;
    private RelativeLayout rel_leave_main_container;
    private LeaveStatusResponse leaveStatusResponse;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private Button btnApprove,btnReject;
    /**
     * Set to 1001 after an approve or reject response comes back; stays 0 otherwise.
     */
    private int resultCode = 0;
    /**
     * 0 means there is no notification to mark as read, so updateReadStatus is skipped.
     */
    private Long notificationId = 0L;
    /**
     * Chooses the path in onCreate: true means the leave is parsed from the raw JSON string rather
     * than taken from the serialized extra.
     */
    private boolean isFromPush= false;
    /**
     * Raw push payload, rewritten in place into a full JSON object before parsing.
     */
    private String leaveStatusResponseString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_leave_acitivty);
        mContext = this;

        if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            // Used as is for a normal launch; on the push path it is replaced by the parsed
            // object.
            leaveStatusResponse = (LeaveStatusResponse)bundle.getSerializable("LeaveResponse");
            isFromPush = bundle.getBoolean("isFromPush",false);
            notificationId = bundle.getLong("notificationId",0);
            leaveStatusResponseString = bundle.getString("LeaveResponseString");
            if(isFromPush) {
                try {
                    // A push payload arrives as an escaped, quoted JSON body. It is decoded as a
                    // JSON string first, which drops the outer quotes and unescapes one level,
                    // then the rest is wrapped in braces. Example:
                    // "\"leaveType\":\"Sick\"" becomes "leaveType":"Sick" inside braces. Escapes
                    // inside values keep their inner level, so quoted text stays valid.
                    leaveStatusResponseString = new Gson().fromJson(leaveStatusResponseString, String.class);
                    leaveStatusResponseString = "{" + leaveStatusResponseString + "}";
                    // The date pattern must match the payload's date text, for example a value of
                    // the form year-month-day, 'T', hour:minute:second; dates in another form make
                    // parsing throw and close the screen.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    leaveStatusResponse = gson.fromJson(leaveStatusResponseString, LeaveStatusResponse.class);
                }catch(Exception e){
                    Log.e("","pushLeave exc");
                    // A payload that can't be read leaves no leave to show, so the screen closes.
                    finish();
                    return;
                }
            }
        }
        // Runs after parsing because init and loadData read leaveStatusResponse.
        init();
        // Both conditions are needed: a normal launch never marks anything read, and a push
        // without an id has nothing to mark.
        if(isFromPush && notificationId != 0) {
            updateReadStatus();
        }
    }

    private void init() {
        rel_leave_main_container = (RelativeLayout) findViewById(R.id.linear_leaveStatusItem);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_approve_leave);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Approve Leave");
        getSupportActionBar().setElevation(2.5f);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_leaveType = (TextView)findViewById(R.id.txt_leave_typeValue);
        txt_leaveFDate = (TextView)findViewById(R.id.txt_leave_fDateValue);
        txt_leaveFDSession = (TextView)findViewById(R.id.txt_leave_fdSessionValue);
        txt_leaveTDate = (TextView)findViewById(R.id.txt_leave_tDateValue);
        txt_leaveTDSession = (TextView)findViewById(R.id.txt_leave_tdSessionValue);
        txt_leaveStatus = (TextView)findViewById(R.id.txt_leave_statusValue);
        txt_leaveReason = (TextView)findViewById(R.id.txt_leave_reasonValue);
        btnApprove = (Button)findViewById(R.id.btn_approveLeave);
        btnReject = (Button)findViewById(R.id.btn_rejectLeave);
        btnApprove.setOnClickListener(this);
        btnReject.setOnClickListener(this);

        // The comparison is exact and case-sensitive, so only a status of "Pending" makes the
        // buttons visible; any other status leaves them as the layout defines them.
        if(leaveStatusResponse.getLeaveStatus().equals("Pending")){
            btnApprove.setVisibility(View.VISIBLE);
            btnReject.setVisibility(View.VISIBLE);
        }

        // The font is loaded from assets once and shared by all seven value fields.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        txt_leaveFDate.setTypeface(tf);
        txt_leaveType.setTypeface(tf);
        txt_leaveFDSession.setTypeface(tf);
        txt_leaveTDate.setTypeface(tf);
        txt_leaveTDSession.setTypeface(tf);
        txt_leaveStatus.setTypeface(tf);
        txt_leaveReason.setTypeface(tf);

        // Called last so every text view is already bound before it is filled.
        loadData();
    }

    /**
     * Copies the leave into the bound views. Session fields are set only when non-empty, so an
     * empty or null session keeps the layout's text, while a null to-date clears its field; the
     * from-date is formatted without a null check.
     */
    private void loadData() {

        txt_leaveType.setText(leaveStatusResponse.getLeaveType());
        txt_leaveFDate.setText(Constant.DATE_FORMAT.format(leaveStatusResponse.getFromDate()));
        if (leaveStatusResponse.getFromdatesession() != null && !"".equalsIgnoreCase(leaveStatusResponse.getFromdatesession())) {
            txt_leaveFDSession.setText(leaveStatusResponse.getFromdatesession());
        }
        if (leaveStatusResponse.getToDate() != null) {
            txt_leaveTDate.setText(Constant.DATE_FORMAT.format(leaveStatusResponse.getToDate()));
        } else {
            txt_leaveTDate.setText("");
        }
        if (leaveStatusResponse.getTodatesession() != null && !"".equalsIgnoreCase(leaveStatusResponse.getTodatesession())) {
            txt_leaveTDSession.setText(leaveStatusResponse.getTodatesession());
        }
        txt_leaveStatus.setText(leaveStatusResponse.getLeaveStatus());
        txt_leaveReason.setText(leaveStatusResponse.getLeaveReason());

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the matching request; other ids fall through with no action.
        switch (v.getId()){
            case R.id.btn_approveLeave:
                sendApproveRequest();
                break;
            case R.id.btn_rejectLeave:
                sendRejectRequest();
                break;
        }
    }

    /**
     * Shows a non-cancelable progress dialog and hands it to HttpAsync together with request code
     * 1008, which onResponse uses to pick the approve branch. The leave is serialized with the
     * same date pattern used to parse push payloads. When offline, only the network error is
     * shown, and any exception is printed without other feedback.
     */
    private void sendApproveRequest(){
        try{
            boolean isNetworkAvailable = Utils.isNetworkAvailable(this);
            if(isNetworkAvailable){
                mProgressDialog = Utils.showProgressDialog(mContext, null, "Loading...");
                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/approveApplyLeave";
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                String jsonObject = gson.toJson(leaveStatusResponse);
                HttpAsync httpAsync = new HttpAsync(url,jsonObject,1008,"POST",this,mProgressDialog);
                httpAsync.execute();
            } else {
                Utils.showErrorMsg(mContext, rel_leave_main_container,getResources().getString(R.string.str_networkError), R.id.linear_leaveStatusItem,true);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as sendApproveRequest, with the reject endpoint and request code 1009 so the
     * response reaches the matching branch.
     */
    private void sendRejectRequest(){
        try{
            boolean isNetworkAvailable = Utils.isNetworkAvailable(mContext);
            if(isNetworkAvailable){
                mProgressDialog = Utils.showProgressDialog(mContext, null, "Loading...");
                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/rejectApplyLeave";
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                String jsonObject = gson.toJson(leaveStatusResponse);
                HttpAsync httpAsync = new HttpAsync(url,jsonObject,1009,"POST",this,mProgressDialog);
                httpAsync.execute();
            } else {
                Utils.showErrorMsg(mContext, rel_leave_main_container,getResources().getString(R.string.str_networkError), R.id.linear_leaveStatusItem,true);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        System.out.println("-------- onResponse ---------");
        // The approve (1008) and reject (1009) branches do the same work: read the server message,
        // show it, disable both buttons so a second decision can't be sent, and set the shared
        // static result flag.
        if(requestCode == 1008) {
            Gson gson = new Gson();
            ApplyLeaveResponse applyLeaveResponse=gson.fromJson(response, ApplyLeaveResponse.class);
            Utils.showErrorMsg(this, rel_leave_main_container, applyLeaveResponse.getMsg(), R.id.linear_leaveStatusItem,Constant.APPROVE_LEAVE);
            btnApprove.setEnabled(false);
            btnReject.setEnabled(false);
            resultCode = 1001;
            Constant.APPROVE_LEAVE_RESULT = true;
        } else if(requestCode == 1009) {
            Gson gson = new Gson();
            ApplyLeaveResponse applyLeaveResponse=gson.fromJson(response, ApplyLeaveResponse.class);
            Utils.showErrorMsg(mContext, rel_leave_main_container, applyLeaveResponse.getMsg(), R.id.linear_leaveStatusItem,Constant.APPROVE_LEAVE);
            btnApprove.setEnabled(false);
            btnReject.setEnabled(false);
            resultCode = 1001;
            Constant.APPROVE_LEAVE_RESULT = true;
        }
        else if(requestCode==1022){
            // read-status update needs no UI feedback
        }
        else{
            // Any request code other than 1008, 1009 and 1022 is reported with the generic error
            // text.
            Utils.showErrorMsg(mContext, rel_leave_main_container, getResources().getString(R.string.str_empInfoError), R.id.linear_leaveStatusItem);
        }
    }

    @Override
    public void onResponseError(String response, int errorCode, int requestCode) {
        System.out.println("------ onREsponseError --------");
        // The message appears only when requestCode is 1008 or 1009. Any other request code is
        // ignored silently.
        if(requestCode == 1008 || requestCode == 1009) {
            Utils.showErrorMsg(mContext, rel_leave_main_container, getResources().getString(R.string.str_empInfoError), R.id.linear_leaveStatusItem);
        }
    }

    /**
     * Marks the push notification as read for the current user. The employee id comes from shared
     * preferences and is 0 if none is stored. No progress dialog is passed, so the call runs
     * without blocking the screen; when offline it is skipped silently.
     */
    private void updateReadStatus(){
        try{
            boolean isNetworkAvailable = Utils.isNetworkAvailable(this);
            if(isNetworkAvailable){
                SharedPreferences sharedPreferences = PeoplActiveApplication.getSharedPreferences();
                Long employeeId = sharedPreferences.getLong("employee_id",0);
                String url = PeoplActiveApplication.getBaseServerUrl() + "notificationAPI/updateReadStatus";
                NotificationUpdateRequest updateRequestRequest = new NotificationUpdateRequest();
                updateRequestRequest.setUniqueId(notificationId);
                updateRequestRequest.setReceiverId(employeeId);
                String jsonObject = new Gson().toJson(updateRequestRequest);
                HttpAsync httpAsync = new HttpAsync(url,jsonObject, 1022,"POST",this,null);
                httpAsync.execute();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
