/*
 * Hosts the leave application form: it fetches the employee's leave types, fills a spinner with
 * the active ones, and swaps in a short-break or leave fragment for whichever entry is chosen. The
 * request goes out from onCreate with tag 1049. initialize runs only from onResponse, and only
 * when the reply holds at least one leave type, so the spinner and its listener do not exist
 * before that. When the screen is opened from attendance, the intent's leave type and date choose
 * the initial spinner entry and are forwarded to the fragment.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.MySpinnerAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.fragment.ApplyLeaveFragment;
import com.cc.peoplactive.fragment.ApplyShortBreakFragment;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.LeaveTypeList;
import com.cc.peoplactive.response.LeaveTypeVo;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

public class LeaveApplyActivity extends AppCompatActivity implements IBaseApiResponse {

    private static String TAG = LeaveApplyActivity.class.getName();
    private Toolbar mToolbar;
    private ImageView img_back;
    private TextView tvTitle;
    private Fragment mFragment = null;

    private String[] leavePurposes = null;
    private Spinner spinner_leavePurpose;
    private ArrayAdapter<String> adapter;
    private MySpinnerAdapter adapter1;
    private ProgressDialog mProgressDialog;
    private long employeeId;
    private LeaveTypeList leaveTypeList;
    private ArrayList<LeaveTypeVo> activeLeaveTypes;
    /**
     * Id of the active type whose name matches Privileged Leave, ignoring case; it stays 0 if none
     * matches, and it is also sent for short breaks.
     */
    private int PLLeaveTypeId;
    private boolean isFromAttendance;
    private int leaveType;
    /**
     * Starts at the current time and is overwritten by the intent's date extra, which defaults to
     * -1 when that extra is absent.
     */
    private Date selectedDate = new Date();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leave_apply);

        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_leave);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Apply Leave");
        getSupportActionBar().setElevation(2.5f);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaveApplyActivity.this.finish();
            }
        });
        if (getIntent().getExtras() != null){
            isFromAttendance = getIntent().getBooleanExtra("isAttendance",false);
            // Defaults to 1 when the extra is missing.
            leaveType = getIntent().getIntExtra("leaveType",1);
            selectedDate.setTime(getIntent().getLongExtra("date",-1));
        }

        callLeaveTypeList();
    }

    /**
     * Must run after leaveTypeList is set. Any exception, including a missing view, is printed and
     * leaves the screen partly set up.
     */
    private void initialize() {
        try {
            img_back = (ImageView) mToolbar.findViewById(R.id.ic_back);
            tvTitle = (TextView) mToolbar.findViewById(R.id.txt_title);

            tvTitle.setText("Apply Leave");
            activeLeaveTypes = new ArrayList<>();

            //fetch only active leave types
            for (int i = 0; i < leaveTypeList.getLeaveTypeList().size(); i++) {
                if (leaveTypeList.getLeaveTypeList().get(i).isActive()) {
                    activeLeaveTypes.add(leaveTypeList.getLeaveTypeList().get(i));
                    if (leaveTypeList.getLeaveTypeList().get(i).getLeaveName().equalsIgnoreCase("Privileged Leave")) {
                        PLLeaveTypeId = leaveTypeList.getLeaveTypeList().get(i).getLeaveTypeId();
                    }
                }
            }

            // leavePurposes runs parallel to activeLeaveTypes, so a spinner position indexes both
            // arrays.
            leavePurposes = new String[activeLeaveTypes.size()];
            //save list of leave names
            for (int i = 0; i < activeLeaveTypes.size(); i++) {
                leavePurposes[i] = activeLeaveTypes.get(i).getLeaveName();
            }

            spinner_leavePurpose = (Spinner) findViewById(R.id.spinner_leavePurpose);
            adapter1 = new MySpinnerAdapter(LeaveApplyActivity.this, R.layout.spinner_row, leavePurposes);

            try {
                spinner_leavePurpose.setAdapter(adapter1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeaveApplyActivity.this.finish();
                }
            });

            spinner_leavePurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The choice rests on the visible name: only an entry named exactly Short
                    // Break loads the short-break fragment.
                    if (spinner_leavePurpose.getSelectedItem().toString().equals("Short Break") ) {
                        replaceFragments(new ApplyShortBreakFragment(), true, true);
                    } else {
                        replaceFragments(new ApplyLeaveFragment(), true, false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The entry chosen here decides which fragment the listener loads. From attendance,
            // the privileged-leave type selects the first entry and any other type selects the
            // last.
            if (!isFromAttendance){
                spinner_leavePurpose.setSelection(0);
            }else {
                if (leaveType == PLLeaveTypeId) {
                    spinner_leavePurpose.setSelection(0);
                } else {
                    spinner_leavePurpose.setSelection(activeLeaveTypes.size() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the spinner's current name, position and a leave type id into arguments and replaces
     * the fragment in the container. Leave_PurposeId holds the spinner position, not a type id. A
     * short break sends PLLeaveTypeId; any other entry sends the id of the active type at the same
     * position.
     */
    public void replaceFragments(Fragment mFragment1, boolean addToBackstack, boolean isShortBreak) {

        Bundle args = new Bundle();
        args.putString("Leave_Purpose", spinner_leavePurpose.getSelectedItem().toString());
        args.putLong("Leave_PurposeId", spinner_leavePurpose.getSelectedItemPosition());

        //select leave type id according to leave type name
        if (!isShortBreak) {
            args.putInt("LeaveTypeId", activeLeaveTypes.get(spinner_leavePurpose.getSelectedItemPosition()).getLeaveTypeId());
        } else {
            args.putInt("LeaveTypeId", PLLeaveTypeId);
        }
        // The date and the attendance flag are added only when the screen was opened from
        // attendance.
        if (isFromAttendance) {
            args.putLong("date",selectedDate.getTime());
            args.putBoolean("isAttendance",isFromAttendance);
        }
        mFragment = mFragment1;
        mFragment1.setArguments(args);

        final int sdk = Build.VERSION.SDK_INT;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.realtabcontent, mFragment1);
        ft.commit();
    }

    /**
     * Loads a fresh fragment for the given name, using the same Short Break rule as the spinner
     * listener.
     */
    public void reset(String temp) {

        if (temp.equals("Short Break")) {
            replaceFragments(new ApplyShortBreakFragment(), true, true);
        } else {
            replaceFragments(new ApplyLeaveFragment(), true, false);
        }
    }

    /**
     * Posts the employee id as JSON to the leave type endpoint; with no network nothing is sent,
     * so the spinner is never set up.
     */
    private void callLeaveTypeList() {
        try {
            if (Utils.isNetworkAvailable(this)) {

                mProgressDialog = Utils.showProgressDialog(this, null, "Loading...");
                mProgressDialog.setCancelable(false);

                String aUrl = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/leaveTypeList";
                EmployeeInfoRequest empInfoRequest = new EmployeeInfoRequest();
                empInfoRequest.setEmployeeInfoId(employeeId);

                Gson mGson = new Gson();
                String empReqBody = mGson.toJson(empInfoRequest);
                new HttpAsync(aUrl, empReqBody, 1049, "POST", this, mProgressDialog).execute();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(String aResponseBody, int aRequestTag) {
        // A missing or empty type list leaves the screen without its spinner.
        if (aRequestTag == 1049) {
            Gson mGson = new Gson();
            leaveTypeList = mGson.fromJson(aResponseBody, LeaveTypeList.class);
            if (leaveTypeList != null && leaveTypeList.getLeaveTypeList() != null && leaveTypeList.getLeaveTypeList().size() > 0) {
                initialize();
            }
        }
    }

    @Override
    public void onResponseError(String aResponseBody, int aRequestTag, int aResponseCode) {
        System.out.println("------ onREsponseError --------");
    }

    private void loadData() {
    }
}
