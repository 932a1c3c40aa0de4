/*
 * Lets the signed-in employee rate an event, mark each feedback field happy or sad, add a
 * suggestion, and POST the result. onCreate reads the employee id from shared preferences and the
 * EventVo and list position from the intent. initView then builds a FeedbackEmotionVo list, either
 * from saved feedback (non-zero feedbackId) or from the event's field names with value 0. The
 * inner adapter stores that list in the activity's feedbackFields, and its buttons write 1, 2 or 0
 * into it. validateInputs requires every value to be non-zero before submitFeedback sends the
 * list, and onResponse records success in static Constant fields.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EventFeedbackVo;
import com.cc.peoplactive.request.FeedbackEmotionVo;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EventVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Activity for user to give feedback for the event.
 */
public class EventFeedbackActivity extends AppCompatActivity implements IBaseApiResponse {

    private RatingBar ratingBar;
    private TextView mTvTitle;
    private Button btnSend;
    private ListView lvFeedback;
    private EditText etSuggestion;
    private ProgressDialog mProgressDialog;
    /**
     * Set by the adapter's constructor and edited by its buttons; it stays null when the event has
     * no feedback fields.
     */
    private ArrayList<FeedbackEmotionVo> feedbackFields;
    /**
     * Passed to Constant.FEEDBACK_POSITION after a successful submit.
     */
    private int eventPosition;
    private EventVo eventVo;
    private long employeeId;
    private Context mContext;
    private Toolbar mToolbar;
    private Typeface face;
    private EventFeedbackVo editFeedbackVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_feedback_layout);

        mContext = this;
        mToolbar = findViewById(R.id.toolbar_eventFeedback);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Event Feedback");
        getSupportActionBar().setElevation((float) 2.5);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventFeedbackActivity.this.finish();
            }
        });

        face = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        // Falls back to 0 when no employee id is stored.
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);

        if (getIntent().getExtras() != null) {
            eventVo = (EventVo) getIntent().getExtras().get("eventVo");
            eventPosition = getIntent().getIntExtra("position", 0);
        }
        // initView reads eventVo and its getFeedback() without null checks, so the intent must
        // carry an EventVo with a feedback object.
        initView();
    }

    /**
     * method to initialise view
     */
    private void initView() {
        ratingBar = findViewById(R.id.efal_ratingBar);
        mTvTitle = findViewById(R.id.efal_tvTitle);
        btnSend = findViewById(R.id.efal_btnSend);
        etSuggestion = findViewById(R.id.efal_etSuggestion);
        lvFeedback = findViewById(R.id.efal_lvFeedback);

        mTvTitle.setTypeface(face, Typeface.BOLD);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            }
        });

        // Without feedback fields no adapter is set and feedbackFields stays null.
        if (eventVo.getFeedbackFields() != null && eventVo.getFeedbackFields().size() > 0) {
            ArrayList<FeedbackEmotionVo> list = new ArrayList<>();
            // Existing feedback: each saved key and value is copied into a new FeedbackEmotionVo,
            // so the buttons change these copies and not the EventVo's own list.
            if (eventVo.getFeedback().getFeedbackId() != 0) {
                for (int i = 0; i < eventVo.getFeedback().getFeedbackTypes().size(); i++) {
                    FeedbackEmotionVo vo = new FeedbackEmotionVo();
                    vo.setFbKey(eventVo.getFeedback().getFeedbackTypes().get(i).getFbKey());
                    vo.setFbValue(eventVo.getFeedback().getFeedbackTypes().get(i).getFbValue());
                    list.add(vo);
                }
            } else {
                // New feedback: each field name starts at 0, meaning neither button is chosen.
                for (int i = 0; i < eventVo.getFeedbackFields().size(); i++) {
                    FeedbackEmotionVo vo = new FeedbackEmotionVo();
                    vo.setFbKey(eventVo.getFeedbackFields().get(i));
                    vo.setFbValue(0);
                    list.add(vo);
                }
            }

            EventFeedbackAdapter adapter = new EventFeedbackAdapter(list);
            lvFeedback.setAdapter(adapter);
            Utils.getListViewSize(lvFeedback);
        }
        // Set rating and suggestion in case of feedback already given.
        if (eventVo.getFeedback().getFeedbackId() != 0) {
            ratingBar.setRating(eventVo.getFeedback().getRating());
            etSuggestion.setText(eventVo.getFeedback().getSuggestion());
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    submitFeedback();
                }
            }
        });
    }

    /**
     * Validates all the inputs in field.
     * returns false on any condition met which leads to improper data entry
     */
    private boolean validateInputs() {
        boolean bInputsCorrect = false;
        boolean isEmojiSelected = true;

        // The null check sits in the loop condition, so with no fields the loop does not run and
        // validation passes. Example: values [1, 2, 0] stop at the third item and fail.
        for (int i = 0; feedbackFields != null && i < feedbackFields.size(); i++) {
            if (feedbackFields.get(i).getFbValue() == 0) {
                isEmojiSelected = false;
                break;
            }
        }

        if (!isEmojiSelected) {
            Utils.showDialog(Constant.DLG_NO_ACTION, this,
                    getString(R.string.app_name),
                    "Please provide all feedback details.", false);
        } else {
            bInputsCorrect = true;
        }

        return bInputsCorrect;
    }

    /**
     * Making server call to submit feedback for the event.
     */
    private void submitFeedback() {
        try {
            if (Utils.isNetworkAvailable(mContext)) {

                mProgressDialog = Utils.showProgressDialog(mContext, null, "Please wait...");
                mProgressDialog.setCancelable(false);

                String feedbackUrl = PeoplActiveApplication.getBaseServerUrl() + "EventAPI/submitFeedbackAPI";

                EventFeedbackVo vo = new EventFeedbackVo();
                vo.setEmployeeInfoId(employeeId);
                vo.setEventId(eventVo.getEventId());
                // The cast drops any fraction, so 3.5 stars is sent as 3.
                vo.setRating((int) ratingBar.getRating());
                vo.setSuggestion(etSuggestion.getText().toString().trim());
                // This is the same list the adapter buttons edited, so it carries the current 1 or
                // 2 choices.
                vo.setFeedbackDetails(feedbackFields);

                // In case already rated
                if (eventVo.getFeedback().getFeedbackId() != 0) {
                    vo.setFeedbackId(eventVo.getFeedback().getFeedbackId());
                } else {
                    vo.setFeedbackId(0);
                }

                String payload = new Gson().toJson(vo);
                // 1047 is the request code that onResponse checks.
                HttpAsync feedbackTask = new HttpAsync(feedbackUrl, payload, 1047, "POST", this, mProgressDialog);
                feedbackTask.execute();
            } else {
                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_networkError), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param response    response.
     * @param requestCode to identify the request.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (requestCode == 1047) {
            System.out.println("-------- onResponse ---------");
            // A null result, such as for an empty reply, takes the else branch below.
            BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
            if (baseResponse != null) {
                // Only code 200 sets the static flags and uses the DLG_EVENT_FEEDBACK dialog type;
                // any other code shows the server's message with no action.
                if (baseResponse.getCode() == 200) {
                    Constant.FEEDBACK_GIVEN = true;
                    Constant.FEEDBACK_POSITION = eventPosition;
                    Utils.showDialog(Constant.DLG_EVENT_FEEDBACK, mContext, mContext.getString(R.string.app_name), baseResponse.getMessage(), false);
                } else {
                    Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), baseResponse.getMessage(), false);
                }
            } else {
                Log.d("EventFeedbackDetailsVo", " baseResponse null");
                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_empInfoError), false);
            }
        }
    }

    @Override
    public void onResponseError(String error, int errorCode, int requestCode) {
        System.out.println("eventFeedback : onREsponseError --------" + error);
        // Every error shows the same generic message, whatever the error text or code.
        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_empInfoError), false);
    }

    /**
     * Adapter for Creating listview for event feedback
     */
    private class EventFeedbackAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        /**
         * Assigning the activity field means the adapter, validateInputs and submitFeedback all
         * share one list.
         */
        EventFeedbackAdapter(ArrayList<FeedbackEmotionVo> feedbackFields) {
            EventFeedbackActivity.this.feedbackFields = feedbackFields;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return feedbackFields.size();
        }

        @Override
        public Object getItem(int position) {
            return feedbackFields.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            // The holder is created once per inflated row and reused through the tag when a row
            // view is recycled.
            if (convertView == null) {

                convertView = layoutInflater.inflate(R.layout.feedback_row_layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvfeedbackName.setText(feedbackFields.get(position).getFbKey());

            // A value of 1 selects happy and 2 selects sad; a value of 0 changes neither button's
            // selection.
            if (feedbackFields.get(position).getFbValue() == 1) {
                viewHolder.btnFoodSad.setSelected(false);
                viewHolder.btnFoodHappy.setSelected(true);
            } else if (feedbackFields.get(position).getFbValue() == 2) {
                viewHolder.btnFoodSad.setSelected(true);
                viewHolder.btnFoodHappy.setSelected(false);
            }

            // Listeners are set again on every bind, so each one uses the position of the row it
            // currently shows.
            viewHolder.btnFoodHappy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles first and then reads the new state: selecting clears the sad button
                    // and stores 1, and deselecting stores 0.
                    v.setSelected(!v.isSelected());
                    // Selecting a button writes its value and deselecting it resets the value to 0.
                    // The two buttons act as a pair where at most one is selected.
                    if (v.isSelected()) {
                        viewHolder.btnFoodSad.setSelected(false);
                        feedbackFields.get(position).setFbValue(1);
                    } else {
                        feedbackFields.get(position).setFbValue(0);
                    }
                }
            });

            // Mirrors the happy button, storing 2 when selected.
            viewHolder.btnFoodSad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        viewHolder.btnFoodHappy.setSelected(false);
                        feedbackFields.get(position).setFbValue(2);
                    } else {
                        feedbackFields.get(position).setFbValue(0);
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {

            TextView tvfeedbackName;
            Button btnFoodHappy, btnFoodSad;

            public ViewHolder(View viewHolder) {

                tvfeedbackName = viewHolder.findViewById(R.id.frl_tvFeedbackName);
                btnFoodHappy = viewHolder.findViewById(R.id.frl_ivFoodHappy);
                btnFoodSad = viewHolder.findViewById(R.id.frl_ivFoodSad);

                // face is loaded in onCreate before initView sets the adapter, so it is ready
                // here.
                tvfeedbackName.setTypeface(face, Typeface.BOLD);
            }
        }
    }
}
