/*
 * Shows the details of one leave request, read-only. onCreate takes a LeaveStatusResponse from the
 * intent extra "leaveDetail" and then calls initView. initView sets up the toolbar, binds seven
 * value TextViews, gives them one shared typeface and fills them from the response. Both the
 * toolbar's navigation icon and its custom back image just finish the activity.
 */
package com.cc.peoplactive.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.LeaveStatusResponse;
import com.cc.peoplactive.util.Constant;

public class LeaveStatusDetailActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private ImageView img_back;
    private TextView tvTitle;
    private TextView txt_leaveType,
            txt_leaveFDate,
            txt_leaveFDSession,
            txt_leaveTDate,
            txt_leaveTDSession,
            txt_leaveStatus,
            txt_leaveReason;
    /**
     * Set only from the intent extras in onCreate. initView reads it without a null check, so if
     * the activity starts without the "leaveDetail" extra, the first getter call throws a
     * NullPointerException.
     */
    private LeaveStatusResponse leaveStatusResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_status_detail);
        if (getIntent().getExtras() != null) {
            // Bundle.get returns Object, so a value of another type under this key throws
            // ClassCastException here.
            leaveStatusResponse = (LeaveStatusResponse) getIntent().getExtras().get("leaveDetail");
        }
        // Must run after setContentView, because it looks up views, and after the extra is read,
        // because it fills the fields from leaveStatusResponse.
        initView();
    }

    public void initView() {
        //--------- Toolbar Start ----------
        mToolbar = findViewById(R.id.toolbar_leave_status);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Leave Details");
        getSupportActionBar().setElevation(2.5f);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toolbar layout has its own back image and title view, and both are wired here as
        // well as the standard navigation icon.
        img_back = (ImageView) mToolbar.findViewById(R.id.ic_back);
        tvTitle = (TextView) mToolbar.findViewById(R.id.txt_title);
        tvTitle.setText("Leave Details");

        //--------- Toolbar End ----------

        txt_leaveType = findViewById(R.id.txt_leave_typeValue);
        txt_leaveFDate = findViewById(R.id.txt_leave_fDateValue);
        txt_leaveFDSession = findViewById(R.id.txt_leave_fdSessionValue);
        txt_leaveTDate = findViewById(R.id.txt_leave_tDateValue);
        txt_leaveTDSession = findViewById(R.id.txt_leave_tdSessionValue);
        txt_leaveStatus = findViewById(R.id.txt_leave_statusValue);
        txt_leaveReason = findViewById(R.id.txt_leave_reasonValue);
        //-1) Setting Fonts to the Text Views
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Light_0.ttf");
        txt_leaveType.setTypeface(typeface);
        txt_leaveFDate.setTypeface(typeface);
        txt_leaveFDSession.setTypeface(typeface);
        txt_leaveTDate.setTypeface(typeface);
        txt_leaveTDSession.setTypeface(typeface);
        txt_leaveStatus.setTypeface(typeface);
        txt_leaveReason.setTypeface(typeface);
        //------- Set Leave Details ---------
        txt_leaveType.setText(leaveStatusResponse.getLeaveType());
        txt_leaveFDate.setText(Constant.DATE_FORMAT.format(leaveStatusResponse.getFromDate()));        //format date
        // A session is shown only when it is non-null and non-empty. Otherwise the field keeps the
        // text from the layout.
        if (leaveStatusResponse.getFromdatesession() != null && !"".equalsIgnoreCase(leaveStatusResponse.getFromdatesession())) {
            txt_leaveFDSession.setText(leaveStatusResponse.getFromdatesession());
        }
        // For a leave type equal to "Short Break", ignoring case, the to-date field keeps its
        // layout text. A null leave type throws a NullPointerException here.
        if (!leaveStatusResponse.getLeaveType().equalsIgnoreCase("Short Break")) {
            txt_leaveTDate.setText(Constant.DATE_FORMAT.format(leaveStatusResponse.getToDate()));        //format date
        }
        if (leaveStatusResponse.getTodatesession() != null && !"".equalsIgnoreCase(leaveStatusResponse.getTodatesession())) {
            txt_leaveTDSession.setText(leaveStatusResponse.getTodatesession());
        }

        // A status of "reject" in any case is shown as "Rejected". Any other value is shown as
        // received, for example "Approved" stays "Approved". A null status throws here.
        if (!leaveStatusResponse.getLeaveStatus().equalsIgnoreCase("reject")) {
            txt_leaveStatus.setText(leaveStatusResponse.getLeaveStatus());
        } else {
            txt_leaveStatus.setText("Rejected");
        }
        txt_leaveReason.setText(leaveStatusResponse.getLeaveReason());

        // The custom back image behaves the same as the navigation icon: it closes the screen and
        // returns to the previous activity.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
