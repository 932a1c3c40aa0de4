/*
 * Shows the notes attached to one timeline event and lets the user add, edit or delete them
 * through server requests. onCreate takes the note list, employee id, event id, title and scroll
 * position from intent extras and binds the list to a CommentsAdapter; the send button goes
 * through addComment, while the public editComment and deleteComment are called from elsewhere
 * with a list position. Each request goes out through HttpAsync with a request code (1030 add,
 * 1031 update, 1032 delete), and onResponse uses that code to pick how to change the shared
 * alComments list in place. modifiedPosition, modifiedCommentId, employeeId and isEdit carry state
 * from a call to its later response, so they are set before the request is sent. Every successful
 * change sets Constant.IS_COMMENT_MODIFIED and hands selectedPosition to
 * TimelineFragment.selectedScrollPosition.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.CommentsAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.fragment.TimelineFragment;
import com.cc.peoplactive.response.TimelineComment;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class TimeLineCommentsActivity extends AppCompatActivity implements IBaseApiResponse {

    private Toolbar mToolbar;
    private ListView lvComments;
    private EditText etCommentBox;
    private ImageView ivAddComment;
    /**
     * The list the adapter displays; items are added, changed or removed here and then
     * notifyDataSetChanged makes the list view show the change.
     */
    private ArrayList<TimelineComment> alComments;
    private CommentsAdapter commentsAdapter;
    /**
     * Index into alComments of the note being edited or deleted; the 1031 and 1032 responses read
     * it, so it must still match the list when the response arrives.
     */
    private int modifiedPosition = 0;
    private LinearLayout llCommentBoxContainer;
    /**
     * Server id of the note being edited, set by editComment and sent with the update request.
     */
    private String modifiedCommentId = "";

    /**
     * Makes addComment send an update instead of a new note; set by editComment and cleared only
     * by a successful update response.
     */
    private boolean isEdit = false;

    /**
     * Employee from the intent; set on each new note and passed to the adapter.
     */
    private long selectedEmployeeId = 0;

    private ProgressDialog mProgressDialog;

    private RelativeLayout rlActivityContainer;
    /**
     * Employee id given to editComment and sent with the update; separate from selectedEmployeeId,
     * which is used for new notes.
     */
    private long employeeId = 0;

    /**
     * Sent as the event assign detail id of each new note.
     */
    private String eventId = "";
    private String eventTitle = "";
    private boolean isAll = false;

    /**
     * Scroll position from the intent, handed back to TimelineFragment after any successful
     * change.
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line_comments);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_comments);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Notes");
        getSupportActionBar().setElevation(2.5f);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlActivityContainer = (RelativeLayout) findViewById(R.id.rltimelineCommentActivity);
        lvComments = (ListView) findViewById(R.id.tcl_lvCommentsList);
        etCommentBox = (EditText) findViewById(R.id.tcl_etCommentBox);
        ivAddComment = (ImageView) findViewById(R.id.tcl_ivAddComment);
        llCommentBoxContainer = (LinearLayout) findViewById(R.id.tcl_commentBoxContainer);

        // Without extras alComments stays null, so neither branch below runs and no adapter is
        // set.
        if (getIntent().getExtras() != null) {
            alComments = (ArrayList<TimelineComment>) getIntent().getSerializableExtra("comments");
            selectedEmployeeId = getIntent().getLongExtra("employeeId", 0);
            eventId = getIntent().getStringExtra("eventId");
            eventTitle = getIntent().getStringExtra("eventTitle");
            isAll = getIntent().getBooleanExtra("isAll", false);
            selectedPosition = getIntent().getIntExtra("scrollPosition", 0);
        }

        // An empty list opens the input box at once with the send icon dimmed to 0.4 alpha. A
        // non-empty list gets its adapter and the box is hidden; from then on only editComment
        // shows it again.
        if (alComments != null && alComments.size() == 0) {
            llCommentBoxContainer.setVisibility(View.VISIBLE);
            ivAddComment.setAlpha(0.4f);
        } else if (alComments != null) {
            // commentsAdapter is always null at this point in onCreate, so this check always
            // passes here.
            if (commentsAdapter == null) {
                commentsAdapter = new CommentsAdapter(TimeLineCommentsActivity.this, alComments, eventTitle, selectedEmployeeId);
                lvComments.setAdapter(commentsAdapter);
            }
            llCommentBoxContainer.setVisibility(View.GONE);
        }

        ivAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });

        etCommentBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The icon is dimmed only when the box is completely empty; text made only of
                // spaces shows it at full alpha, but addComment trims that text and sends nothing.
                if (charSequence.length()==0)
                    ivAddComment.setAlpha(0.4f);
                else
                    ivAddComment.setAlpha(1.0f);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Trims the text, and does nothing for blank input. For other input it hides the keyboard and,
     * depending on isEdit, sends a new note or an update of the note chosen in editComment.
     */
    private void addComment() {
        if (!etCommentBox.getText().toString().trim().isEmpty()) {
            Utils.hideSoftKeyboard(this, getCurrentFocus());
            if (!isEdit) {
                addCommentAPI(etCommentBox.getText().toString().trim());
            } else {
                editCommentAPI(etCommentBox.getText().toString().trim(), modifiedCommentId, employeeId);
            }
        }
    }

    /**
     * Only records state and fills the input box; nothing is sent until the user taps the send
     * icon, which then takes the update path because isEdit is true.
     */
    public void editComment(int modifiedPosition, String message, String commentId, long id) {
        this.modifiedPosition = modifiedPosition;
        isEdit = true;
        modifiedCommentId = commentId;
        employeeId = id;

        llCommentBoxContainer.setVisibility(View.VISIBLE);
        etCommentBox.setText(message);
    }

    /**
     * Without a network it shows the network error and nothing is sent. Otherwise it serialises a
     * TimelineComment holding the text, event id and employee as JSON and posts it with code 1030,
     * so the reply lands in the first branch of onResponse.
     */
    private void addCommentAPI(String commentMessage) {
        try {
            if (Utils.isNetworkAvailable(this)) {

                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "TimeLineAPI/addComment";

                TimelineComment timelineComment = new TimelineComment();
                timelineComment.setCommentText(commentMessage);
                timelineComment.setEventAssignDetailId(eventId);
                timelineComment.setEmployeeId(selectedEmployeeId);

                Gson gson = new Gson();
                String jsonString = gson.toJson(timelineComment);
                new HttpAsync(url, jsonString, 1030, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(this, rlActivityContainer, getResources().getString(R.string.str_networkError), R.id.rltimelineCommentActivity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The employeeId parameter hides the field of the same name; the caller passes the field's
     * value. The reply comes back with code 1031.
     */
    private void editCommentAPI(String commentMessage, String commentId, long employeeId) {
        try {
            if (Utils.isNetworkAvailable(this)) {

                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "TimeLineAPI/updateComment";

                TimelineComment timelineComment = new TimelineComment();
                timelineComment.setCommentText(commentMessage);
                timelineComment.setCommentId(commentId);
                timelineComment.setEmployeeId(employeeId);

                Gson gson = new Gson();
                String jsonString = gson.toJson(timelineComment);
                new HttpAsync(url, jsonString, 1031, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(this, rlActivityContainer, getResources().getString(R.string.str_networkError), R.id.rltimelineCommentActivity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * modifiedPosition is stored only when a network is available, so onResponse sees the position
     * of the last delete that was actually sent. The body carries only the comment id.
     */
    public void deleteComment(int modifiedPosition, String commentId) {
        try {
            if (Utils.isNetworkAvailable(this)) {

                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);
                this.modifiedPosition = modifiedPosition;
                String url = PeoplActiveApplication.getBaseServerUrl() + "TimeLineAPI/deleteComment";

                TimelineComment timelineComment = new TimelineComment();
                timelineComment.setCommentId(commentId);

                Gson gson = new Gson();
                String jsonString = gson.toJson(timelineComment);
                new HttpAsync(url, jsonString, 1032, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(this, rlActivityContainer, getResources().getString(R.string.str_networkError), R.id.rltimelineCommentActivity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each branch catches its own exceptions, so a response that is null or fails to parse is only
     * logged and the list stays unchanged.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        System.out.println("-------- onResponse Timeline ---------");
        if (requestCode == 1030) {
            try {
                // Dates in the reply are read with the pattern year-month-day, 'T',
                // hour:minute:second, with no zone.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                TimelineComment timeLineCommentsResponse = gson.fromJson(response, TimelineComment.class);
                Log.d("", timeLineCommentsResponse.toString());
                // If the screen opened with an empty list, no adapter exists yet. In that case the
                // first successful add creates it here; in all other cases the existing adapter is
                // told to refresh.
                if (timeLineCommentsResponse.getFlag()) {
                    Constant.IS_COMMENT_MODIFIED = true;
                    TimelineFragment.selectedScrollPosition = selectedPosition;

                    if (alComments != null) {
                        alComments.add(timeLineCommentsResponse);
                    } else {
                        alComments = new ArrayList<>();
                        alComments.add(timeLineCommentsResponse);
                    }
                    // The input box is hidden after the add; its text is left as it was.
                    llCommentBoxContainer.setVisibility(View.GONE);
                    if (commentsAdapter == null) {
                        commentsAdapter = new CommentsAdapter(TimeLineCommentsActivity.this, alComments, eventTitle, selectedEmployeeId);
                        lvComments.setAdapter(commentsAdapter);
                    } else {
                        commentsAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception ex) {
                Log.d("", "timeline response ex = " + ex);
            }
        } else if (requestCode == 1031) {
            try {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                TimelineComment timeLineCommentsResponse = gson.fromJson(response, TimelineComment.class);
                Log.d("", timeLineCommentsResponse.toString());
                if (timeLineCommentsResponse.getFlag()) {
                    Constant.IS_COMMENT_MODIFIED = true;
                    TimelineFragment.selectedScrollPosition = selectedPosition;
                    // Clearing isEdit means the next tap on the send icon sends a new note again.
                    isEdit = false;

                    llCommentBoxContainer.setVisibility(View.GONE);

                    // Only the text and date are copied from the reply into the existing item; its
                    // other fields stay as they were.
                    alComments.get(modifiedPosition).setCommentText(timeLineCommentsResponse.getCommentText());
                    alComments.get(modifiedPosition).setCommentDate(timeLineCommentsResponse.getCommentDate());

                    commentsAdapter.notifyDataSetChanged();
                } else {
                    Utils.showErrorMsg(this, rlActivityContainer, getResources().getString(R.string.str_empInfoError), R.id.rltimelineCommentActivity);
                }
            } catch (Exception ex) {
                Log.d("", "timeline response ex = " + ex);
            }
        } else if (requestCode == 1032) {
            try {
                // The delete reply is parsed without a date pattern; only its flag is used.
                Gson gson = new Gson();
                TimelineComment timelineComment = gson.fromJson(response, TimelineComment.class);

                if (timelineComment.getFlag()) {
                    Constant.IS_COMMENT_MODIFIED = true;
                    TimelineFragment.selectedScrollPosition = selectedPosition;
                    // Removes by index (remove(int)); after the refresh the screen closes, so the
                    // user returns to the timeline after a successful delete.
                    alComments.remove(modifiedPosition);
                    commentsAdapter.notifyDataSetChanged();
                    finish();
                } else {
                    Utils.showErrorMsg(this, rlActivityContainer, getResources().getString(R.string.str_empInfoError), R.id.rltimelineCommentActivity);
                }
                Log.d("", timelineComment.toString());
            } catch (Exception ex) {
                Log.d("", "timeline response ex = " + ex);
            }
        }
    }

    @Override
    public void onResponseError(String response, int requestCode, int errorCode) {
        // Every request code gets the same error message, and isEdit and the other stored state
        // are left as they were, so the user can try again.
        System.out.println("TimelineFragment : onREsponseError --------");
        Utils.showErrorMsg(this, rlActivityContainer, getResources().getString(R.string.str_empInfoError), R.id.rltimelineCommentActivity);
    }
}
