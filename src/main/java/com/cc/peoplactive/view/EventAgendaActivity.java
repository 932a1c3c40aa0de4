/*
 * Shows either an event's agenda list or a table of employee feedback for that event, and the
 * "isFromFeedback" intent extra picks which one. In agenda mode the "eventAgenda" extra holds JSON
 * that is parsed into AgendaDetailsVo items and given to AgendaAdapter. In feedback mode a POST
 * goes out through HttpAsync, and the reply arrives in onResponse. When that reply holds entries,
 * setTitleRow inserts a header row at index 0 and showData adds one row per entry after it.
 * Tapping a row's suggestion cell opens a dialog that shows the suggestion text.
 */
package com.cc.peoplactive.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AgendaAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.FeedbackEmotionVo;
import com.cc.peoplactive.response.AgendaDetailsVo;
import com.cc.peoplactive.response.EventFeedbackDetailsVo;
import com.cc.peoplactive.response.EventVo;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Event Agenda activity
 **/
public class EventAgendaActivity extends AppCompatActivity implements IBaseApiResponse {

    private ListView lvAgendaDetails;
    private TextView tvEventName, tvNoFeedback;
    /**
     * Raw JSON of the agenda from the intent; it is parsed only in setListData.
     */
    private String eventAgenda;
    private Toolbar mToolbar;
    private RelativeLayout rootView;
    private ProgressDialog mProgressDialog;
    private AgendaAdapter agendaAdapter;
    /**
     * Cast from the untyped extras lookup; it stays null when there are no extras, and the title
     * then comes from the "eventTitle" extra.
     */
    private EventVo eventVo;
    /**
     * Defaults to false, so an intent without extras shows agenda mode.
     */
    private boolean isFromFeedback = false;
    /**
     * Receives the header at child index 0 and data rows at 1, 2, and so on.
     */
    private TableLayout tableLayout;
    private LinearLayout llFeedbacks;
    /**
     * Stays hidden until a non-empty feedback list arrives.
     */
    private ScrollView svContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_agenda);

        initView();
    }

    /**
     * method to initialise view
     */
    private void initView() {

        mToolbar = findViewById(R.id.toolbar_eventAgenda);
        lvAgendaDetails = findViewById(R.id.eal_lvAgenda);
        tvEventName = findViewById(R.id.eal_tvAgendaTitle);
        rootView = findViewById(R.id.ael_llContainer);
        tableLayout = findViewById(R.id.displayLinear);
        tvNoFeedback = findViewById(R.id.eal_tvNoFeedback);
        svContainer = findViewById(R.id.ael_svContainer);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAgendaActivity.this.finish();
            }
        });

        // getExtras() can be null; without extras the fields keep their defaults and agenda mode
        // runs with no list.
        if (getIntent().getExtras() != null) {
            eventAgenda = getIntent().getStringExtra("eventAgenda");
            isFromFeedback = getIntent().getBooleanExtra("isFromFeedback", false);
            eventVo = (EventVo) getIntent().getExtras().get("eventVo");
        }

        // The title prefers the passed EventVo and falls back to the plain "eventTitle" extra.
        if (eventVo != null && eventVo.getEventTitle() != null) {
            tvEventName.setText(eventVo.getEventTitle());
        } else {
            tvEventName.setText(getIntent().getStringExtra("eventTitle"));
        }

        if (!isFromFeedback) {
            getSupportActionBar().setTitle("Event Agenda");
            getSupportActionBar().setElevation((float) 2.5);
            // With no agenda JSON the list view keeps its layout visibility and gets no adapter.
            if (eventAgenda != null)
                setListData();

        } else {

            getSupportActionBar().setTitle("Event Feedback Report");
            getSupportActionBar().setElevation((float) 2.5);

            // call feedback data
            callFeedbackData();
        }
    }

    /**
     * set agenda Data
     */
    private void setListData() {
        lvAgendaDetails.setVisibility(View.VISIBLE);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds AgendaDetailsVo
        // objects rather than maps.
        Type type = new TypeToken<List<AgendaDetailsVo>>() {
        }.getType();
        // Gson returns null for null or empty input, which the check below handles; malformed JSON
        // throws a JsonSyntaxException here.
        ArrayList<AgendaDetailsVo> agendaList = new Gson().fromJson(eventAgenda, type);

        if (agendaList != null) {
            agendaAdapter = new AgendaAdapter(this, agendaList);
            lvAgendaDetails.setAdapter(agendaAdapter);
        }
    }

    /**
     * call feedback data
     */
    private void callFeedbackData() {
        try {
            // When offline, only the network error message is shown and no progress dialog or
            // request is made.
            if (Utils.isNetworkAvailable(EventAgendaActivity.this)) {
                mProgressDialog = Utils.showProgressDialog(EventAgendaActivity.this, null, "Please wait...");
                // Not cancelable, so the user cannot dismiss it while the request is running.
                mProgressDialog.setCancelable(false);

                String feedbackUrl = PeoplActiveApplication.getBaseServerUrl() + "EventAPI/feedbackDetails";

                // A fresh EventVo is sent that carries only the event title; every other field
                // keeps its default. Without eventVo the title comes from the "eventTitle" extra.
                EventVo vo = new EventVo();
                vo.setEventTitle(eventVo != null ? eventVo.getEventTitle() : getIntent().getStringExtra("eventTitle"));

                // The date pattern only affects Date fields of EventVo, and here only the title is
                // set.
                GsonBuilder gsonb = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Gson gson = gsonb.create();
                String payload = gson.toJson(vo);
                // 1054 is the request code that onResponse checks; this activity is passed as the
                // IBaseApiResponse callback.
                HttpAsync loginTask = new HttpAsync(feedbackUrl, payload, 1054, "POST", this, mProgressDialog);
                loginTask.execute();
            } else {
                Utils.showErrorMsg(EventAgendaActivity.this, rootView, this.getResources().getString(R.string.str_networkError), R.id.ael_llContainer, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Replies for any other request code are ignored.
        if (requestCode == 1054) {
            Type type = new TypeToken<List<EventFeedbackDetailsVo>>() {
            }.getType();
            // A null or empty reply gives a null list, which leads to the no-feedback message.
            ArrayList<EventFeedbackDetailsVo> feedbackList = new Gson().fromJson(response, type);
            // An empty list shows only tvNoFeedback, and the table container stays hidden.
            if (feedbackList != null && !feedbackList.isEmpty()) {
                svContainer.setVisibility(View.VISIBLE);
                showData(feedbackList);
            } else {
                tvNoFeedback.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponseError(String error, int errorCode, int requestCode) {

    }

    // To display data in tabular form.
    private void showData(ArrayList<EventFeedbackDetailsVo> eventFeedbackDetailsVos) {

        // The header goes in first at index 0, so each data row can be placed at i + 1.
        setTitleRow(eventFeedbackDetailsVos);

        // The black table shows through the 1-pixel margins around white cells, which draws the
        // grid lines.
        tableLayout.setBackgroundColor(getResources().getColor(R.color.black));
        TableRow tableRow;
        TextView tvMemberName, tvRating, tvLike, tvSuggestion;


        try {
            for (int i = 0; i < eventFeedbackDetailsVos.size(); i++) {

                tableRow = new TableRow(this);
                // One LayoutParams object is shared by the row and all of its cells.
                TableRow.LayoutParams dp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT);
                dp.setMargins(1, 1, 1, 1);
                tableRow.setLayoutParams(dp);

                // Column count is taken from entry 0 for every row, matching the header; if a
                // later entry has fewer types, get(j) throws and the catch below ends the loop, so
                // the rows after it are not added.
                int totalFeedbacks = eventFeedbackDetailsVos.get(0).getFeedbackTypes().size();

                // Employee Name
                tvMemberName = new TextView(this);
                tvMemberName.setLayoutParams(dp);
                tvMemberName.setBackgroundColor(getResources().getColor(R.color.white));
                tvMemberName.setPadding(6, 12, 6, 14);
                tvMemberName.setText(eventFeedbackDetailsVos.get(i).getEmployeeName());
                tableRow.addView(tvMemberName);

                // Ratings
                tvRating = new TextView(this);
                tvRating.setLayoutParams(dp);
                tvRating.setBackgroundColor(getResources().getColor(R.color.white));
                tvRating.setPadding(6, 12, 6, 14);
                // Appending "" turns the numeric rating into text.
                tvRating.setText(eventFeedbackDetailsVos.get(i).getRating() + "");
                tableRow.addView(tvRating);

                for (int j = 0; j < totalFeedbacks; j++) {
                    // Likes and Dislikes
                    tvLike = new TextView(this);
                    tvLike.setLayoutParams(dp);
                    tvLike.setBackgroundColor(getResources().getColor(R.color.white));
                    tvLike.setPadding(6, 12, 6, 14);
                    // Example: fbValue 1 shows "Liked", and any other value, such as 0 or 2, shows
                    // "Disliked".
                    String text = eventFeedbackDetailsVos.get(i).getFeedbackTypes().get(j).getFbValue() == 1 ? "Liked" : "Disliked";
                    tvLike.setText(text);
                    tableRow.addView(tvLike);
                }

                // Suggestion
                tvSuggestion = new TextView(this);
                tvSuggestion.setLayoutParams(dp);
                tvSuggestion.setBackgroundColor(getResources().getColor(R.color.white));
                tvSuggestion.setPadding(35, 12, 35, 12);
                tvSuggestion.setGravity(Gravity.CENTER);

                tvSuggestion.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_suggestion, 0, 0, 0);
                tableRow.addView(tvSuggestion);
                // Copies the loop index into an effectively final variable so the click listener
                // can use it.
                final int finalI = i;
                tvSuggestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty suggestion shows the "No Suggestions!" text instead of a blank
                        // dialog.
                        if (!eventFeedbackDetailsVos.get(finalI).getSuggestion().isEmpty()) {
                            showSuggestionDialog(eventFeedbackDetailsVos.get(finalI).getSuggestion());
                        } else {
                            showSuggestionDialog("No Suggestions!");
                        }
                    }
                });

                // Offset by one for the header; the first entry (i = 0) becomes child 1.
                tableLayout.addView(tableRow, i + 1);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set heading of table
     * @param eventFeedbackDetailsVos list of eventFeedbackDetailsVos
     */
    private void setTitleRow(ArrayList<EventFeedbackDetailsVo> eventFeedbackDetailsVos) {
        TableRow tableRow = new TableRow(this);
        TableRow.LayoutParams dp = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT);
        dp.setMargins(1, 1, 1, 1);
        tableRow.setLayoutParams(dp);

        // Header labels come from entry 0's fbKey values; onResponse only calls this path with a
        // non-empty list.
        int totalFeedbacks = eventFeedbackDetailsVos.get(0).getFeedbackTypes().size();

        TextView eName = new TextView(this);
        eName.setLayoutParams(dp);
        eName.setTypeface(eName.getTypeface(), Typeface.BOLD);
        eName.setTextColor(getResources().getColor(R.color.black));
        eName.setBackgroundColor(getResources().getColor(R.color.white));
        eName.setPadding(6, 12, 6, 12);
        eName.setText("Employee Name");
        tableRow.addView(eName);


        TextView tvRating = new TextView(this);
        tvRating.setLayoutParams(dp);
        // Reuses eName's typeface so every header cell has the same bold face.
        tvRating.setTypeface(eName.getTypeface(), Typeface.BOLD);
        tvRating.setTextColor(getResources().getColor(R.color.black));
        tvRating.setBackgroundColor(getResources().getColor(R.color.white));
        tvRating.setPadding(6, 12, 6, 12);
        tvRating.setText("Rating");
        tableRow.addView(tvRating);

        TextView tvEmotion;

        for (int k = 0; k < totalFeedbacks; k++) {
            tvEmotion = new TextView(this);
            tvEmotion.setTypeface(eName.getTypeface(), Typeface.BOLD);
            tvEmotion.setTextColor(getResources().getColor(R.color.black));
            tvEmotion.setLayoutParams(dp);
            tvEmotion.setBackgroundColor(getResources().getColor(R.color.white));
            tvEmotion.setPadding(6, 12, 6, 12);
            tvEmotion.setText(eventFeedbackDetailsVos.get(0).getFeedbackTypes().get(k).getFbKey());
            tableRow.addView(tvEmotion);
        }

        TextView tvSuggestion = new TextView(this);
        tvSuggestion.setTypeface(eName.getTypeface(), Typeface.BOLD);
        tvSuggestion.setTextColor(getResources().getColor(R.color.black));
        tvSuggestion.setLayoutParams(dp);
        tvSuggestion.setBackgroundColor(getResources().getColor(R.color.white));
        tvSuggestion.setPadding(6, 12, 6, 12);
        tvSuggestion.setText("Suggestions");
        tableRow.addView(tvSuggestion);

        // Index 0 keeps the header above the rows that showData adds later.
        tableLayout.addView(tableRow, 0);
    }


    /**
     * show suggestion dialog
     */
    private void showSuggestionDialog(String suggestion) {

        // Reuses the address dialog layout; its map action and divider are hidden, and its texts
        // are replaced below.
        final Dialog dialog = new Dialog(this, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.address_dialog_layout);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.adl_tvTitle);
        TextView tvAddress = dialog.findViewById(R.id.adl_tvAddress);
        TextView tvClose = dialog.findViewById(R.id.adl_tvCancel);
        TextView tvShowOnMap = dialog.findViewById(R.id.adl_tvViewOnMap);
        View divider = dialog.findViewById(R.id.adl_viewDivider);

        // Hides the map action and its divider, leaving only the text and the OK button.
        tvShowOnMap.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        tvTitle.setText("Suggestions");
        tvAddress.setText(suggestion);
        tvClose.setText("OK");

        final Dialog finalDialog = dialog;
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog; nothing is sent back to the activity.
                finalDialog.cancel();
            }
        });
    }
}
