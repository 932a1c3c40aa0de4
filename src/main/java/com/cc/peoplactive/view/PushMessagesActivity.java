/*
 * Shows one notification handed over in the launching intent. It marks that notification read on
 * the server and, for an unwished birthday, lets the user post a greeting. onCreate reads the
 * extras and fires the read-status request when isRead is "N". It then calls init, which picks
 * which views to show from type, and clears the app's notifications. Both server calls go through
 * HttpAsync with a request code: 1019 for the greeting broadcast and 1022 for the read status. The
 * replies arrive in onResponse or onResponseError and are routed by that code. Leaving the screen
 * closes it, or else opens DetailActivity or LoginActivity depending on isFromApp and the stored
 * login_status.
 */
package com.cc.peoplactive.view;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.dao.NotificationsDao;
import com.cc.peoplactive.request.NotificationRequest;
import com.cc.peoplactive.request.NotificationUpdateRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PushMessagesActivity extends AppCompatActivity implements IBaseApiResponse {
    private Toolbar mToolbar;
    private CoordinatorLayout rootView;
    private TextView mTvMessage, mTvDate, mTvSend, mTvSummary;
    /**
     * getStringExtra returns null for a missing key, so these defaults can be replaced by null.
     * That is why init checks type, pushMessage and imageUrl for null.
     */
    private String pushMessage = "", pushDate = "", position = "", type = "", channelId = "";
    private EditText mEtWishMessage;
    /**
     * birthdayUserID is filled only for Birthday messages. For other types it stays 0.
     */
    private Long birthdayUserID, Id;
    private ImageView ivPushImage;
    private DisplayImageOptions options;
    private boolean isWished = false;
    private ArrayList<Integer> selectedEmployeeIds;
    private ProgressDialog mProgressDialog;
    private long employeeId;
    private String isRead = "N";
    private NotificationsDao notificationsDao;
    private String title = "";
    private boolean isFromApp;
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_messages);
        // The fields are reset on every create, so a recreated activity starts from defaults
        // before the extras are applied.
        birthdayUserID = 0L;
        Id = 0L;
        isWished = false;
        isRead = "N";
        title = "";
        imageUrl = "";
        isFromApp = false;
        selectedEmployeeIds = new ArrayList<Integer>();
        rootView = (CoordinatorLayout) findViewById(R.id.activity_push_messages);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_notification);
        ivPushImage = (ImageView) findViewById(R.id.iv_pushImage);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Notification");
        getSupportActionBar().setElevation(2.5f);
        // Falls back to 0 when no employee is stored. It is sent as both the sender id and the
        // receiver id in the requests below.
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);

        // An empty image URI shows the professional placeholder. Loaded images are cached in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_professional)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        if (getIntent().getExtras() != null) {
            try {
                // Read the message data passed in the intent.
                pushMessage = getIntent().getStringExtra("pushMessage");
                pushDate = getIntent().getStringExtra("pushDate");
                type = getIntent().getStringExtra("type");
                // The comparison ignores case, so "birthday" and "BIRTHDAY" both read the user id.
                if ("Birthday".equalsIgnoreCase(type)) {
                    birthdayUserID = getIntent().getLongExtra("BDuserId", 0L);
                }
                Id = getIntent().getLongExtra("Id", 0L);
                isWished = getIntent().getBooleanExtra("isWished", false);
                // If the key is absent, isRead becomes null. "N".equalsIgnoreCase(null) is false,
                // so no read-status call is made.
                isRead = getIntent().getStringExtra("isRead");
                title = getIntent().getStringExtra("title");
                imageUrl = getIntent().getStringExtra("imageUrl");
                isFromApp = getIntent().getBooleanExtra("isFromApp",false);
            } catch (NumberFormatException e) {
                Log.e("PushMessageActivity", " Exception in bundle data = " + e.getMessage());
            } catch (Exception e) {
                Log.e("PushMessageActivity", " Exception in bundle data = " + e.getMessage());
            }
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen was not opened from inside the app, closing it opens
                // DetailActivity if logged in, otherwise LoginActivity. When opened from the app,
                // it simply finishes.
                if(!isFromApp){
                    if(PeoplActiveApplication.getSharedPreferences().getBoolean("login_status",false)){
                        Intent i = new Intent(PushMessagesActivity.this,DetailActivity.class);
                        startActivity(i);
                        finish();
                    }
                    else {
                        Intent i = new Intent(PushMessagesActivity.this,LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                else {
                    finish();
                }
            }
        });

        // Read status is sent before the views are set up. It does not depend on them.
        if("N".equalsIgnoreCase(isRead)){
            //Call the update API if the message is not read.
            updateReadStatus();
        }

        init();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, not only the one being shown.
        notificationManager.cancelAll();
    }

    private void init() {
        mTvMessage = (TextView) findViewById(R.id.tvPushMessage);
        mTvDate = (TextView) findViewById(R.id.tvDateNotification);
        mTvSend = (TextView) findViewById(R.id.tv_wishSend);
        mEtWishMessage = (EditText) findViewById(R.id.et_wishPush);
        mTvSummary = (TextView)findViewById(R.id.tvPushSummary);

        // Birthday with no wish yet shows the input and Send button. Image shows the picture and
        // summary. Every other type keeps those views hidden and shows only the message and date.
        if (type != null && type.equalsIgnoreCase("Birthday") && !isWished) {
            mTvSend.setVisibility(View.VISIBLE);
            mEtWishMessage.setVisibility(View.VISIBLE);
        }
        else if(type != null && type.equalsIgnoreCase("Image")){
            // If the type is image then load the image from the image URL.
            ivPushImage.setVisibility(View.VISIBLE);
            mTvSummary.setVisibility(View.VISIBLE);
            if(imageUrl !=null && !"".equalsIgnoreCase(imageUrl)){
                ImageLoader.getInstance().displayImage(imageUrl,ivPushImage,options);
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            mTvMessage.setTransitionName("tMessage");
            mTvDate.setTransitionName("tDateTime");
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        mTvMessage.setTypeface(typeface);
        mTvDate.setTypeface(typeface);
        // For non-Image types, pushMessage is the main text. For Image, title becomes the main
        // text and pushMessage goes to the summary. If pushMessage is null or empty, nothing is
        // filled in, including the date.
        if(pushMessage !=null && !"".equalsIgnoreCase(pushMessage) && !"Image".equalsIgnoreCase(type)){
            mTvMessage.setText(pushMessage);
            mTvDate.setText(pushDate);
        }
        else if(pushMessage !=null && !"".equalsIgnoreCase(pushMessage) && "Image".equalsIgnoreCase(type)){
            mTvMessage.setText(title);
            mTvSummary.setText(pushMessage);
            mTvDate.setText(pushDate);
        }


        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty, and no request is
                // sent.
                if (mEtWishMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(PushMessagesActivity.this, "Please enter the message.", Toast.LENGTH_SHORT).show();
                } else {
                    sendPush();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the same routing as the toolbar's back arrow.
        super.onBackPressed();
        if(!isFromApp){
            if(PeoplActiveApplication.getSharedPreferences().getBoolean("login_status",false)){
                Intent i = new Intent(PushMessagesActivity.this,DetailActivity.class);
                startActivity(i);
                finish();
            }
            else {
                Intent i = new Intent(PushMessagesActivity.this,LoginActivity.class);
                startActivity(i);
                finish();
            }
        }
        else {
            finish();
        }
    }

    /**
     * Method is called for the Send button click for sending notification to the user.
     */
    private void sendPush() {
        try {

            if (Utils.isNetworkAvailable(this)) {
                // The dialog is passed to HttpAsync and made non-cancelable, so it blocks the
                // screen while the request runs.
                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);

                String strPushMsg = PeoplActiveApplication.getBaseServerUrl() + "notificationAPI/brodcast";
                NotificationRequest notificationRequest = new NotificationRequest();
                String firstName = PeoplActiveApplication.getSharedPreferences().getString("first_name","");
                String lastName = PeoplActiveApplication.getSharedPreferences().getString("last_name","");
                // The list is cleared each time. The request therefore always targets exactly one
                // id, the birthday user's, narrowed from long to int.
                selectedEmployeeIds.clear();
                selectedEmployeeIds.add(birthdayUserID.intValue());
                notificationRequest.setEmployeeids(selectedEmployeeIds);

                // The message is built as "first last wished you: text", with the input trimmed.
                // The names default to empty strings, which leaves a leading space.
                notificationRequest.setMessage(firstName + " "+ lastName + " wished you: " + mEtWishMessage.getText().toString().trim());
                notificationRequest.setSenderid(Long.toString(employeeId));
                notificationRequest.setTag("Birthday");
                String wishMessage = new Gson().toJson(notificationRequest);
                // Request code 1019 marks this reply for the first branch of onResponse.
                HttpAsync toServerRequest = new HttpAsync(strPushMsg, wishMessage, 1019, "POST", this, mProgressDialog);
                toServerRequest.execute();

            } else {
                Utils.showErrorMsg(this, rootView, getResources().getString(R.string.str_networkError), R.id.activity_push_messages, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called when the read status of the message will change from N to Y
     */
    private void updateReadStatus() {
        try {

            if (Utils.isNetworkAvailable(this)) {
                String baseUrl = PeoplActiveApplication.getBaseServerUrl() + "notificationAPI/updateReadStatus";
                NotificationUpdateRequest updateRequest = new NotificationUpdateRequest();
                updateRequest.setUniqueId(Id);
                updateRequest.setReceiverId(employeeId);
                Gson gsonInstance = new Gson();
                String strReq = gsonInstance.toJson(updateRequest);
                // No progress dialog is passed, so the read-status update runs without blocking
                // the screen.
                HttpAsync async = new HttpAsync(baseUrl, strReq, 1022, "POST", this, null);
                async.execute();
            } else {
                Utils.showErrorMsg(this, rootView, getResources().getString(R.string.str_networkError), R.id.activity_push_messages, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int WebApiCode) {
        switch (WebApiCode) {

            case 1019: {
                Log.d("", "notify response = " + response);
                Gson gson = new Gson();
                BaseResponse baseResponse = null;

                // A null or empty body, a body that parses to null, or a code other than 200 all
                // show the same employee-info error.
                if(response != null && !"".equalsIgnoreCase(response)){
                    baseResponse = gson.fromJson(response,BaseResponse.class);
                    if(baseResponse != null && baseResponse.getCode() == 200){
                        Utils.showErrorMsg(this, rootView, baseResponse.getMsg(), R.id.activity_push_messages, Constant.PUSH_MESSAGE);
                        // After a successful send, the input and button are hidden, so the
                        // greeting cannot be sent twice from this screen.
                        mEtWishMessage.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.GONE);
                    }
                    else {
                        Utils.showErrorMsg(this, rootView, getString(R.string.str_empInfoError), R.id.activity_push_messages);
                    }
                }
                else {
                    Utils.showErrorMsg(this, rootView, getString(R.string.str_empInfoError), R.id.activity_push_messages);
                }
                break;

            }
            case 1022:{
                Log.d("","noti. update response = "+response);
                // The count is decremented without checking the response body. For example, 3 is
                // stored as 2. A stored 0 gives -1, which fails the check, so the count never goes
                // below 0.
                int count = Long.valueOf(PeoplActiveApplication.getSharedPreferences().getLong("unread_count", 0)).intValue();
                count = count - 1;
                if(count >=0){
                    SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
                    editor.putLong("unread_count",count);
                    editor.apply();
                }
                break;
            }
        }
    }

    @Override
    public void onResponseError(String somethingWrong, int statusCode, int WebApiCode) {
        System.out.println(" : onResponseError ----  strErr = " + somethingWrong + " ErrorCode = " + statusCode + " WebApiCode = " + WebApiCode);
        // Only a failed greeting shows a message. A failed read-status update is just printed.
        if (WebApiCode == 1019) {
            Utils.showErrorMsg(this, rootView, getString(R.string.str_empInfoError), R.id.activity_push_messages);
        }
    }

    private void updateData(){
        notificationsDao.updateReadStatus(Id);
    }
}
