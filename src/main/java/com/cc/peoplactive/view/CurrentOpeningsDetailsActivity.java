/*
 * Shows the leave type and leave reason of a LeaveStatusResponse passed in the "leaveDetail"
 * extra, in the designation and detail text views. On API 21 and above, the two views get
 * transition names. A shared-element transition can only pair these views with the launching
 * screen if that screen uses the same names.
 */
package com.cc.peoplactive.view;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cc.peoplactive.R;
import com.cc.peoplactive.response.LeaveStatusResponse;

public class CurrentOpeningsDetailsActivity extends AppCompatActivity {

    private TextView tvDesignation;
    private TextView tvDetails;
    LeaveStatusResponse leaveStatusResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_openings_details);
        tvDesignation=(TextView)findViewById(R.id.tv_opening_designation);
        tvDetails=(TextView)findViewById(R.id.tv_designation_detail);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            tvDesignation.setTransitionName("tMessage");
            tvDetails.setTransitionName("tDateTime");
        }
        if(getIntent().getExtras()!=null) {
            // The extra is cast directly, so the caller must put a LeaveStatusResponse under
            // "leaveDetail" or the cast throws ClassCastException.
            leaveStatusResponse = (LeaveStatusResponse) getIntent().getExtras().get("leaveDetail");
        }
        tvDesignation.setText(leaveStatusResponse.getLeaveType());
        tvDetails.setText(leaveStatusResponse.getLeaveReason());
    }
}
