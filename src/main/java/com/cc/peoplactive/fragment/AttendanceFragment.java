/*
 * Shows one employee's monthly attendance as a calendar grid, with the selected day's in/out hours
 * and a per-day breaks list. The month and year change through the arrows and the two spinners.
 * Each change updates the shared fields month, year and mCalendar, then calls getWorkHourPerMonth,
 * which posts a request tagged 1010. The reply comes back in onResponse, which rebuilds the grid,
 * clears the timesheet and rebuilds the breaks list. The grid adapter and the hours adapter call
 * back through AttendanceCallback and through viewTimeSheet and displayTimeSheetDate to load a
 * day's detail, pick the month or record the tapped day.
 */
package com.cc.peoplactive.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AttendanceCallback;
import com.cc.peoplactive.adapter.attendance.AttendanceBreaksAdapter;
import com.cc.peoplactive.adapter.attendance.GridCellAdapter;
import com.cc.peoplactive.adapter.attendance.InOutHoursAdapter;
import com.cc.peoplactive.adapter.attendance.TimesheetAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.ExpandableHeightGridView;
import com.cc.peoplactive.customview.NestedListView;
import com.cc.peoplactive.request.AttendanceRequest;
import com.cc.peoplactive.response.AttendanceBreaksVo;
import com.cc.peoplactive.response.AttendanceResponse;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.response.TimeTrackItemReportVO;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.LeaveApplyActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment handles its own arrow clicks, the month spinner's selections and the HTTP results.
 * It also acts as the AttendanceCallback it passes to GridCellAdapter and InOutHoursAdapter.
 */
public class AttendanceFragment extends Fragment implements View.OnClickListener, IBaseApiResponse, AdapterView.OnItemSelectedListener,AttendanceCallback {


    private static String TAG = "com.cc.peoplactive.fragment.AttendanceFragment";
    View rootView = null;
    private TextView currentMonth;
    private ImageView prevMonth;
    private ImageView nextMonth;
    CoordinatorLayout coordinatorLayout = null;
    private GridCellAdapter adapter;
    private TextView tvSun, tvMon, tvTue, tvWed, tvThu, tvFri, tvSat, tvTimeSheetDayTitle, tvLessWorkMessge;
    /**
     * The pattern gives the header text, such as a full month name followed by the four-digit
     * year.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("MMMM yyyy");
    private AttendanceRequest attendanceRequest = null;
    private Calendar mCalendar;
    /**
     * month is 1-based (1 to 12), while Calendar months are 0-based. That is why every
     * mCalendar.set call passes month - 1.
     */
    private int month, year;
    private ExpandableHeightGridView calendarView;
    private static final String tag = "MyCalendarActivity";
    private List<AttendanceResponse> attendanceResponses = null;
    private List<TimeTrackItemReportVO> timeTrackItemReportVOs;
    private ProgressDialog mProgressDialog;
    private NestedListView listView_inOutTime;
    private ListView lvBreaksCount;
    private String firstName, lastName;
    /**
     * Stays true until the first response or error arrives. While it is true, spinner selections
     * do not reload, so the selections made during setup do not repeat the request that
     * onCreateView already sent.
     */
    private boolean isFirstCall = true;
    /**
     * Read from preferences in initialize. When true, the toolbar shows a team-member picker, and
     * the team list is parsed from preferences.
     */
    private boolean isTL = true;
    private AttendanceBreaksAdapter attendanceBreaksAdapter;
    private RelativeLayout rel_guide, rel_calendarView,rlBreaksListContainer;
    private InOutHoursAdapter inOutHoursAdapter;
    /**
     * employeeId is the logged-in user and never changes after initialize. selectedEmpId is whose
     * attendance is shown and changes when a team member is picked. The leave link only acts when
     * the two are equal.
     */
    private long employeeId, selectedEmpId;
    private TextView tvTeamMember, txt_date, txt_title;
    private ImageView img_back, ivBreaksView;
    ArrayList<EmployeeInfoResponse> teamList;
    /**
     * Set through getMonthAttendance and handed to every new GridCellAdapter. It stays null until
     * that callback runs.
     */
    private String selectedDate;
    List<AttendanceResponse> attendanceResponseList;
    private Animator mCurrentAnimator;
    private Spinner spMonths,spYears;
    private TimesheetAdapter timesheetAdapter;
    /**
     * Index into the five-entry years list built in initialize: 0 is four years back and 4 is the
     * current year. It starts at 4 to match the spinner's initial selection.
     */
    private int yearPosition = 4;
    /**
     * The grid cell the adapter last reported through selectedDayView. It is replayed into a fresh
     * adapter after a leave application; see onResponse.
     */
    private View selectedDayView;
    /**
     * Together with leaveType and selectedCalDate, this holds the state that displayTimeSheetDate
     * stores for the tapped day. The leave link click reads these values.
     */
    private boolean isLeaveApplied = false;
    private int leaveType = 1;
    private Date selectedCalDate;
    private LinearLayout llNextMonth, llPreviousMonth;
    private ScrollView scrollViewContainer;
    /**
     * Set when the leave screen is opened from this fragment. The next month response clears it
     * once, after replaying the stored day click.
     */
    protected boolean isAttendance = false;

    public AttendanceFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Views are bound first so that the listeners and the loading dialog have targets, and then
     * the first month load is started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_attendance, container, false);
        initialize();
        Log.d("", "This load data call from createView");
        loadData();
        return rootView;
    }

    /**
     * Reads the user from preferences and binds all views and toolbar widgets. It fills the
     * spinners and wires every listener. The whole body sits in a try, so a failure here is
     * printed and the later listener setup still runs.
     */
    private void initialize() {

        try {
            Typeface roboto_light = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");

            // The default 0 is used when no employee id has been stored. That id is then sent in
            // the request.
            employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
            isTL = PeoplActiveApplication.getSharedPreferences().getBoolean("isTL", false);
            firstName = PeoplActiveApplication.getSharedPreferences().getString("first_name", "");
            lastName = PeoplActiveApplication.getSharedPreferences().getString("last_name", "");
            // The user's own record is shown by default.
            selectedEmpId = employeeId;
            mCalendar = Calendar.getInstance(Locale.getDefault());
            // For example, Calendar.MONTH value 0 (January) becomes month 1.
            month = mCalendar.get(Calendar.MONTH) + 1;
            year = mCalendar.get(Calendar.YEAR);
            Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);

            coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.attendance_fragment);
            scrollViewContainer = (ScrollView) rootView.findViewById(R.id.afl_scrollContainer);

            prevMonth = (ImageView) rootView.findViewById(R.id.prevMonth);
            prevMonth.setOnClickListener(this);

            currentMonth = (TextView) rootView.findViewById(R.id.currentMonth);
            currentMonth.setText(dateFormatter.format(mCalendar.getTime()));

            nextMonth = (ImageView) rootView.findViewById(R.id.nextMonth);
            nextMonth.setOnClickListener(this);

            llNextMonth = (LinearLayout)rootView.findViewById(R.id.afl_llNextMonth);
            llPreviousMonth = (LinearLayout)rootView.findViewById(R.id.afl_llPreviousMonth);

            llNextMonth.setOnClickListener(this);
            llPreviousMonth.setOnClickListener(this);
            calendarView = (ExpandableHeightGridView) rootView.findViewById(R.id.calendar);
            calendarView.setExpanded(true);

            attendanceRequest = new AttendanceRequest();

            tvSun = (TextView) rootView.findViewById(R.id.txt_sunday);
            tvMon = (TextView) rootView.findViewById(R.id.txt_monday);
            tvTue = (TextView) rootView.findViewById(R.id.txt_tuesday);
            tvWed = (TextView) rootView.findViewById(R.id.txt_wednesday);
            tvThu = (TextView) rootView.findViewById(R.id.txt_thursday);
            tvFri = (TextView) rootView.findViewById(R.id.txt_friday);
            tvSat = (TextView) rootView.findViewById(R.id.txt_saturday);

            tvSun.setTypeface(roboto_light);
            tvMon.setTypeface(roboto_light);
            tvTue.setTypeface(roboto_light);
            tvWed.setTypeface(roboto_light);
            tvThu.setTypeface(roboto_light);
            tvFri.setTypeface(roboto_light);
            tvSat.setTypeface(roboto_light);


            tvTimeSheetDayTitle = (TextView) rootView.findViewById(R.id.attn_day_title);
            tvLessWorkMessge = (TextView) rootView.findViewById(R.id.attn_lessWorkMessage);

            rel_calendarView = (RelativeLayout) rootView.findViewById(R.id.rel_view);

            spMonths = (Spinner) rootView.findViewById(R.id.sp_cal_months);
            spYears = (Spinner) rootView.findViewById(R.id.sp_cal_years);
            rlBreaksListContainer = rootView.findViewById(R.id.afl_rlBreaksContainer);
            lvBreaksCount = rootView.findViewById(R.id.afl_lvBreaksList);

            // The breaks toggle lives on the host activity's toolbar, reached through
            // DetailActivity. The fragment must therefore be hosted by DetailActivity, and
            // onDestroyView hides this icon again.
            ivBreaksView = (ImageView)DetailActivity.getActionBarToolbar().findViewById(R.id.toolbar_ivAttendanceBreaks);
            ivBreaksView.setVisibility(View.VISIBLE);
            ivBreaksView.setImageDrawable(getResources().getDrawable(R.drawable.ic_attandance_breaks_list));

            // The default toolbar title is cleared so that the team-member label on the toolbar
            // takes its place.
            if (isTL){

                ((DetailActivity)getActivity()).getSupportActionBar().setTitle("");
                tvTeamMember = (TextView)DetailActivity.getActionBarToolbar().findViewById(R.id.attn_tvTeamList);
                tvTeamMember.setVisibility(View.VISIBLE);
            }

            // The year choices run from four years back up to the current year, five entries.
            // yearPosition indexes these same entries.
            final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            final ArrayList<Integer> years = new ArrayList<>();
            years.add(currentYear-4);
            years.add(currentYear-3);
            years.add(currentYear-2);
            years.add(currentYear-1);
            years.add(currentYear);
            ArrayList<String> months = new ArrayList<>();
            months.add("January");
            months.add("February");
            months.add("March");
            months.add("April");
            months.add("May");
            months.add("June");
            months.add("July");
            months.add("August");
            months.add("September");
            months.add("October");
            months.add("November");
            months.add("December");

            ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(getContext(),R.layout.month_spiner_item,months);
            final ArrayAdapter<Integer> yearAdapter = new ArrayAdapter<>(getContext(),R.layout.month_spiner_item,years);

            spMonths.setOnItemSelectedListener(this);
            // Picking a year keeps the current month and rebuilds mCalendar and the header. After
            // the first response it also reloads. The year bounds checked here are yearPosition 0
            // with month 1 and yearPosition 4 with month 12, the two ends of the list.
            spYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> aAdapter, View aView,
                                           int position, long id) {
                    year = years.get(position);
                    yearPosition = position;
                    mCalendar.set(year, month - 1, mCalendar.get(Calendar.DAY_OF_MONTH));
                    currentMonth.setText(dateFormatter.format(mCalendar.getTime()));

                    if (yearPosition == 0 && month <= 1) {
                        prevMonth.setEnabled(false);
                        prevMonth.setAlpha(0.5f);
                    } else {
                        nextMonth.setEnabled(true);
                        nextMonth.setAlpha(1.0f);
                        prevMonth.setEnabled(true);
                        prevMonth.setAlpha(1.0f);
                    }

                    if (yearPosition == 4 && month >= 12) {
                        nextMonth.setEnabled(false);
                        nextMonth.setAlpha(0.5f);
                    } else {
                        prevMonth.setEnabled(true);
                        prevMonth.setAlpha(1.0f);
                        nextMonth.setEnabled(true);
                        nextMonth.setAlpha(1.0f);
                    }

                    Log.d("","This load data call from year select year = "+year);
                    // During setup isFirstCall is still true, so the initial selection does not
                    // send a second request.
                    if (!isFirstCall)
                        loadData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> aAdapter) {
                }

            });




            monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spMonths.setAdapter(monthAdapter);
            spYears.setAdapter(yearAdapter);

            // This selects the month for the current calendar month, and the loop then selects the
            // current year's index. Both selections reach the listeners, but no reload happens
            // while isFirstCall is true.
            spMonths.setSelection(month-1);
            for (int i=0; i<years.size(); i++){
                if (years.get(i) == currentYear)
                    spYears.setSelection(i);
            }


            listView_inOutTime = (NestedListView) rootView.findViewById(R.id.list_timesheet);
            timeTrackItemReportVOs = new ArrayList<>();
            attendanceResponseList = new ArrayList<>();

            currentMonth.setTypeface(roboto_light);

            try {
                if (isTL) {
                    // The team list is kept as JSON in preferences under team_list. With an empty
                    // string Gson yields null, and no picker listener is attached.
                    String teamListData = PeoplActiveApplication.getSharedPreferences().getString("team_list", "");// get team list from pref
                    Type type = new TypeToken<List<EmployeeInfoResponse>>() {}.getType();
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    // The dates use the same yyyy-MM-dd'T'HH:mm:ss pattern as the attendance
                    // response.
                    teamList = gson.fromJson(teamListData, type);

                    if (teamList != null) {

                        final List<String> teamNameList = new ArrayList<>();
                        for (int i = 0; i < teamList.size(); i++) {

                            teamNameList.add(teamList.get(i).getFirstName() + " " + teamList.get(i).getLastName());
                        }
                        // The label starts as the user's own name whenever the team has at least
                        // one member.
                        if (teamNameList.size() > 0){

                            tvTeamMember.setText(firstName + " " + lastName);
                        }

                        tvTeamMember.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Dialog positions map back into teamList by index, because
                                // teamNameList was built in the same order.
                                showTeamList(teamNameList);
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Switches between the calendar scroll area and the breaks list, and swaps the toolbar
        // icon to show the view the next tap leads to.
        ivBreaksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (scrollViewContainer.getVisibility() == View.VISIBLE)
                {
                    scrollViewContainer.setVisibility(View.GONE);
                    rlBreaksListContainer.setVisibility(View.VISIBLE);
                    ivBreaksView.setImageDrawable(getResources().getDrawable(R.drawable.ic_attendance_white));
                }else{

                    scrollViewContainer.setVisibility(View.VISIBLE);
                    rlBreaksListContainer.setVisibility(View.GONE);
                    ivBreaksView.setImageDrawable(getResources().getDrawable(R.drawable.ic_attandance_breaks_list));
                }
            }
        });


        // Tapping the shortfall message opens the leave form for the stored selectedCalDate,
        // passing the stored leaveType. It does this only when the shown record is the user's own
        // and no leave is pending for that day.
        tvLessWorkMessge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (employeeId == selectedEmpId){

                    if (!isLeaveApplied) {
                        // Set before leaving so that the reload after returning replays the
                        // selected day; see onResume and onResponse.
                        isAttendance = true;
                        Intent intentLeaveApply = new Intent(getActivity().getBaseContext(), LeaveApplyActivity.class);
                        intentLeaveApply.putExtra("isAttendance", true);
                        intentLeaveApply.putExtra("leaveType", leaveType);
                        // The date travels as epoch milliseconds. selectedCalDate must already
                        // have been set by displayTimeSheetDate.
                        intentLeaveApply.putExtra("date", selectedCalDate.getTime());
                        startActivity(intentLeaveApply);
                    }else{

                        Utils.showDialog(Constant.DLG_NO_ACTION, getActivity(), getResources().getString(R.string.app_name), "You have already applied leave on this day but not yet approved.", false);
                    }
                }
            }
        });
    }

    /**
     * The single entry point for the initial and spinner-driven loads.
     */
    private void loadData(){

        getWorkHourPerMonth();
    }

    /**
     * The arrows move one month and wrap across year boundaries. Each move updates the spinners,
     * mCalendar and the header, then requests the new month. A click at either end of the
     * five-year range only dims the arrow it hit.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.prevMonth:

                // Position 0 with January is the earliest month offered, so nothing moves.
                if (yearPosition == 0 && month <= 1)
                {
                    prevMonth.setEnabled(false);
                    prevMonth.setAlpha(0.5f);

                } else {
                    nextMonth.setEnabled(true);
                    nextMonth.setAlpha(1.0f);
                    prevMonth.setEnabled(true);
                    prevMonth.setAlpha(1.0f);
                    // Going back from January wraps to December of the previous year and moves the
                    // year spinner one step left. For example, month 1 at yearPosition 3 becomes
                    // month 12 at yearPosition 2.
                    if (month <= 1) {
                        month = 12;
                        if (year == mCalendar.get(Calendar.YEAR) - 4)
                            year = mCalendar.get(Calendar.YEAR);
                        else
                            year--;

                        if (yearPosition != 0) {
                            yearPosition = yearPosition - 1;
                        }
                        spYears.setSelection(yearPosition);

                    } else {
                        month--;
                    }
                    spMonths.setSelection(month-1);

                    Log.d(tag, "Setting Prev Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
                    mCalendar.set(year, month - 1, mCalendar.get(Calendar.DAY_OF_MONTH));
                    currentMonth.setText(dateFormatter.format(mCalendar.getTime()));
                    getWorkHourPerMonth();
                }
                break;
            case R.id.nextMonth:

                // Position 4 with December is the latest month offered, the current year's
                // December.
                if (yearPosition == 4 && month >= 12) {
                    nextMonth.setEnabled(false);
                    nextMonth.setAlpha(0.5f);
                } else {
                    prevMonth.setEnabled(true);
                    prevMonth.setAlpha(1.0f);
                    nextMonth.setEnabled(true);
                    nextMonth.setAlpha(1.0f);

                    // Going forward from December wraps to January and moves the year spinner one
                    // step right. For example, month 12 at yearPosition 1 becomes month 1 at
                    // yearPosition 2.
                    if (month > 11) {
                        month = 1;
                        if (year == Calendar.getInstance().get(Calendar.YEAR))
                            year = Calendar.getInstance().get(Calendar.YEAR) - 4;
                        else
                            year++;


                        if (yearPosition != 4) {
                            yearPosition = yearPosition + 1;
                        }
                        spYears.setSelection(yearPosition);

                    } else {
                        month++;
                    }

                    spMonths.setSelection(month-1);

                    Log.d(tag, "Setting Next Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
                    // The day of month is kept from the previous mCalendar value, while year and
                    // month take the new values.
                    mCalendar.set(year, month - 1, mCalendar.get(Calendar.DAY_OF_MONTH));
                    currentMonth.setText(dateFormatter.format(mCalendar.getTime()));
                    getWorkHourPerMonth();
                }
                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }

    @Override
    public void onDestroy(){
        Log.d(tag,"Destroying View …");
        super.onDestroy();
    }


    /**
     * Sends the month request for selectedEmpId, month and year as a JSON POST to the
     * monthWiseWorkHrs endpoint, while a non-cancelable progress dialog is shown. Its result
     * reaches onResponse or onResponseError under request id 1010. Without a network it only shows
     * an error message.
     */
    private void getWorkHourPerMonth(){

        try{

            // Both the arrows and the team picker call this directly, so the request always uses
            // the current field values.
            if(Utils.isNetworkAvailable(getActivity())){
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Please wait, this may take a while...");
                mProgressDialog.setCancelable(false);
                String serverUrl = PeoplActiveApplication.getBaseServerUrl()+"attendanceAPI/monthWiseWorkHrs";

                // The single AttendanceRequest object is reused, so each call overwrites the
                // previous employee, month and year.
                attendanceRequest.setEmployeeinfoid(selectedEmpId);
                attendanceRequest.setMonth(month);
                attendanceRequest.setYear(year);

                final Gson gson = new Gson();
                String requestBody = gson.toJson(attendanceRequest);
                // The id 1010 must match the case in onResponse, or the reply is ignored.
                new HttpAsync(serverUrl, requestBody, 1010, "POST", AttendanceFragment.this, mProgressDialog).execute();

            }else{
                // The error needs rootView as its anchor, so it is skipped when the view has not
                // been created.
                if(rootView!=null)
                {
                    System.out.println("-- NOT NULL --");
                    Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError),R.id.attendance_fragment);
                }
                else
                {
                    System.out.println(" -- NULL --");
                }

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses the month's list of per-day AttendanceResponse entries. It resets the day title,
     * shortfall message and timesheet, then builds a new grid adapter and the breaks list. A null
     * or empty list leaves the old grid and breaks list in place.
     */
    @Override
    public void onResponse(String jsonString, int requestId) {
        // Replies that arrive after the fragment is detached are dropped, because the view and
        // resource calls below need an attached fragment.
        if(isAdded())
        {
            System.out.println("-------- onResponse ---------");
            // After any reply, spinner selections start to trigger reloads.
            isFirstCall = false;
            switch (requestId) {

                case 1010:
                    {

                        System.out.println(jsonString);
                        attendanceResponses = new ArrayList<>();
                        Type type = new TypeToken<List<AttendanceResponse>>(){}.getType();
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        attendanceResponses = gson.fromJson(jsonString, type);
                        // The previous day's detail is cleared, because the day it belonged to may
                        // not be in the new month.
                        tvTimeSheetDayTitle.setText("");
                        if (tvLessWorkMessge.getVisibility() == View.VISIBLE)
                            tvLessWorkMessge.setVisibility(View.GONE);
                        // An empty list with a null date resets the in/out hours list until a day
                        // is picked.
                        loadTimeSheetData(new ArrayList<TimeTrackItemReportVO>(),null,false,false);

                        if (attendanceResponses != null && attendanceResponses.size() > 0){

                            // A new adapter is built on every response, so the grid always matches
                            // the current month, year and selectedDate.
                            adapter = new GridCellAdapter(getActivity(), R.id.calendar_day_gridcell, month, year,attendanceResponses,this,selectedDate, AttendanceFragment.this);
                            adapter.notifyDataSetChanged();
                            calendarView.setAdapter(adapter);

                            // Re-selects the day the user applied leave for, once, by replaying a
                            // click on the saved view against the new adapter. A day the app
                            // selected itself (today, or after a check-in) has no saved view; the
                            // adapter selects it again.
                            if (isAttendance)
                            {
                                isAttendance=false;
                                if (selectedDayView != null) adapter.onClick(selectedDayView);
                            }

                            // One AttendanceBreaksVo is built per day in response order, then one
                            // summary entry is appended. A 30-day reply therefore gives 31 rows.
                            ArrayList<AttendanceBreaksVo> attendanceBreaksList = new ArrayList<>();
                            for (int i = 0; i<attendanceResponses.size(); ++i){
                                AttendanceBreaksVo vo = new AttendanceBreaksVo();
                                // The pre-increment and the decrement that follows leave i
                                // unchanged, so the day number set is i + 1. For example, the
                                // first entry gets 1.
                                vo.setDate(++i);
                                vo.setDayDate(attendanceResponses.get(--i).getDate());
                                vo.setTotalHours(attendanceResponses.get(i).getTotalWorkHours());
                                vo.setTotalWorkHrsPerMonth(attendanceResponses.get(i).getTotalWorkHrsPerMonth());
                                vo.setTotalBreakHrsPerMonth(attendanceResponses.get(i).getTotalBreakHrsPerMonth());
                                vo.setBreakCountPerMonth(attendanceResponses.get(i).getBreakCountPerMonth());
                                vo.setBreakCountPerDay(attendanceResponses.get(i).getBreakCountPerDay());
                                vo.setBreakHours(attendanceResponses.get(i).getTotalBreakHours());
                                vo.setLeave(attendanceResponses.get(i).isLeaveFlag());
                                vo.setHalfLeave(attendanceResponses.get(i).isHalfLeaveFlag());
                                vo.setLessHours(attendanceResponses.get(i).isLessWorkFlag());
                                vo.setWeekend(attendanceResponses.get(i).isWeekoffFlag());
                                vo.setAbsent(attendanceResponses.get(i).isAbsentFlag());
                                vo.setHoliday(attendanceResponses.get(i).isHolidayFlag());
                                vo.setShortBreak(attendanceResponses.get(i).isShortBreakFlag());
                                vo.setLessWorkMessage(attendanceResponses.get(i).getLessWorkMessage());
                                vo.setApplied(attendanceResponses.get(i).isApplied());
                                vo.setLeaveType(attendanceResponses.get(i).getLeaveTypeId());

                                // Each day's event titles are joined with ", " and no trailing
                                // separator. For example, titles A and B become "A, B".
                                if (!attendanceResponses.get(i).getEventList().isEmpty()){

                                    vo.setEvent(true);

                                    String eventDetail = "";

                                    for(int j=0;j<attendanceResponses.get(i).getEventList().size();j++) {
                                        Log.e("EventName", "EventName -->" + attendanceResponses.get(i).getEventList().get(j).getEventTitle());

                                        // The separator goes before every title except the first.
                                        if (j>0 && j< attendanceResponses.get(i).getEventList().size()){
                                            eventDetail = eventDetail + ", ";
                                        }

                                        eventDetail = eventDetail + attendanceResponses.get(i).getEventList().get(j).getEventTitle();
                                    }


                                    if(!TextUtils.isEmpty(eventDetail)) {
                                        vo.setEventDesc(eventDetail);
                                    }

                                }else{
                                    vo.setEvent(false);
                                }
                                attendanceBreaksList.add(vo);
                            }

                            // The summary row copies the month totals from the first day's entry,
                            // because each day repeats the same monthly figures.
                            AttendanceBreaksVo vo = new AttendanceBreaksVo();
                            vo.setTotalWorkHrsPerMonth(attendanceResponses.get(0).getTotalWorkHrsPerMonth());
                            vo.setTotalBreakHrsPerMonth(attendanceResponses.get(0).getTotalBreakHrsPerMonth());
                            vo.setBreakCountPerMonth(attendanceResponses.get(0).getBreakCountPerMonth());
                            attendanceBreaksList.add(vo);

                            // Both employeeId and selectedEmpId are passed, so the adapter can
                            // tell the user's own record from a team member's.
                            attendanceBreaksAdapter = new AttendanceBreaksAdapter(getActivity(), attendanceBreaksList, employeeId, selectedEmpId);
                            lvBreaksCount.setAdapter(attendanceBreaksAdapter);
                        }
                        break;
                    }
            }

        }
    }


    /**
     * Ends the first-call state just as a success does, so later spinner changes still reload. The
     * error message is anchored on coordinatorLayout.
     */
    @Override
    public void onResponseError(String message, int requestId, int errorCode) {
        if(isAdded())
        {
            System.out.println("------ onREsponseError --------");
            isFirstCall = false;
            Utils.showErrorMsg(getActivity(), coordinatorLayout, getResources().getString(R.string.str_empInfoError), R.id.attendance_fragment);
        }
    }

    /**
     * Called with one day's entry. It loads that day's in/out rows, or an empty list with holiday
     * or leave flags, into the timesheet. Any exception is printed, and the list is left as it
     * was.
     */
    public void viewTimeSheet(AttendanceResponse attendanceResponse){

        try {


            String errorMsg = null;

            boolean isAbsent = false, isHoliday = false, isOnLeave = false;


            // The first matching flag wins in this order: absent, holiday, then leave with no
            // events.
            if (attendanceResponse.isAbsentFlag()){

                isAbsent = true;
                errorMsg = "You appear to be absent on this day, please apply your leave application.";
            }else if(attendanceResponse.isHolidayFlag()){
                isHoliday = true;
                errorMsg = "It is a holiday.";
            }else if (attendanceResponse.isLeaveFlag() && attendanceResponse.getEventList().isEmpty()) {
                isOnLeave = true;
                errorMsg = "You appear to be on leave on this day.";
            }else if (!attendanceResponse.getEventList().isEmpty()){
            }

            // Absent and holiday days show no rows. In this branch the message appears only for a
            // holiday, and an absent day gets the empty list without it.
            if (isAbsent || isHoliday){
                if (isHoliday || isOnLeave ){
                    Utils.showErrorMsg(getActivity(), rootView,  errorMsg, R.id.attendance_fragment);
                }
                loadTimeSheetData(new ArrayList<TimeTrackItemReportVO>(),attendanceResponse.getDate(),isHoliday,isOnLeave);
            } else {
                // The last tracked item's out-time text is replaced with "Working Hrs.". An empty
                // list is loaded as is, which clears the previous rows.
                List<TimeTrackItemReportVO> list = attendanceResponse.getTimeTrackItemList();
                if (!list.isEmpty())
                    list.get(list.size() - 1).setOutTimeString("Working Hrs.");
                loadTimeSheetData(list,attendanceResponse.getDate(),false,false);
                System.out.println(list.size());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Turns the month arrows and the grid on or off together.
     */
    private void setViews(boolean enabled){

        try {
            nextMonth.setEnabled(enabled);
            prevMonth.setEnabled(enabled);
            calendarView.setEnabled(enabled);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A new InOutHoursAdapter replaces the list's adapter on each call. The holiday and leave
     * flags let it show that state for an empty list.
     */
    private void loadTimeSheetData(List<TimeTrackItemReportVO> list,Date date,boolean isHoliday, boolean isOnLeave){

        try {
            inOutHoursAdapter = new InOutHoursAdapter(getContext(), list, date, selectedEmpId, this, isHoliday, isOnLeave);
            listView_inOutTime.setAdapter(inOutHoursAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Month spinner selection: position 0 is January, that is month 1. The arrow state is then
     * checked against the same two range ends used by the year listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> aAdapter, View aView,
                               int aPosition, long aId) {

        aAdapter.getItemAtPosition(aPosition).toString();
        // setMonth updates the shared month and, after the first reply, reloads.
        setMonth(aPosition + 1);

        if (yearPosition == 0 && month <= 1)
        {
            prevMonth.setEnabled(false);
            prevMonth.setAlpha(0.5f);

        }else{

            nextMonth.setEnabled(true);
            nextMonth.setAlpha(1.0f);
            prevMonth.setEnabled(true);
            prevMonth.setAlpha(1.0f);
        }

        if (yearPosition == 4 && month >= 12){
            nextMonth.setEnabled(false);
            nextMonth.setAlpha(0.5f);

        }else{

            prevMonth.setEnabled(true);
            prevMonth.setAlpha(1.0f);
            nextMonth.setEnabled(true);
            nextMonth.setAlpha(1.0f);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> aAdapter) {
    }

    /**
     * The parameter shadows the field, so this.month is what changes. mCalendar and the header are
     * rebuilt from the new month and the current year.
     */
    private void setMonth(int month){

        this.month = month;
        Log.d(tag, "Setting Prev Month in GridCellAdapter: " + "Month: " + this.month + " Year: " + year);
        mCalendar.set(year, this.month - 1, mCalendar.get(Calendar.DAY_OF_MONTH));
        currentMonth.setText(dateFormatter.format(mCalendar.getTime()));
        Log.d("","This loaddata call from setmonth");
        // Skipped before the first reply, for the same reason as in the year listener.
        if (!isFirstCall)
            loadData();

    }

    // this method display selected date on view
    public void displayTimeSheetDate(String day, String date,String message,int leaveTypeId, boolean isLeaveApplied, Date selectedCalDate){


        // Shows the tapped day's title and shortfall message, and stores its leave type,
        // pending-leave flag and date for the leave link click. A null or empty message hides the
        // link.
        tvTimeSheetDayTitle.setText(day + " - " + date);
        this.leaveType = leaveTypeId;
        this.isLeaveApplied = isLeaveApplied;
        this.selectedCalDate = selectedCalDate;

        if (message != null && !message.isEmpty()) {

            tvLessWorkMessge.setVisibility(View.VISIBLE);
            tvLessWorkMessge.setText(message);
        } else {

            tvLessWorkMessge.setVisibility(View.GONE);
        }


    }

    // this method show available team list in dialog
    private void showTeamList(List<String> teamNameList){

        // The list uses the single-choice row layout, and the names are added in teamList order so
        // that a dialog index also indexes teamList.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
        builderSingle.setTitle("Select Team member");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);

        for (int i=0; i<teamNameList.size(); i++){

            arrayAdapter.add(teamNameList.get(i));
        }

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                tvTeamMember.setText(strName);
                // Switching member changes whose month is requested, but month and year stay as
                // they were.
                selectedEmpId = teamList.get(which).getEmployeeInfoId();
                getWorkHourPerMonth();
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    /**
     * The team label and the breaks icon belong to the activity toolbar, which outlives this view,
     * so they are hidden here. initialize shows them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (tvTeamMember != null)
            tvTeamMember.setVisibility(View.GONE);
        if (ivBreaksView != null)
            ivBreaksView.setVisibility(View.GONE);

    }

    /**
     * Records the date the grid reports and requests the month again. The new selectedDate then
     * reaches the next GridCellAdapter.
     */
    @Override
    public void getMonthAttendance(String date) {
        selectedDate = date;
        getWorkHourPerMonth();
    }


    /**
     * Only the reference is stored. onResponse replays a click on it after a leave application.
     */
    @Override
    public void selectedDayView(View v) {
        selectedDayView = v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is cleared before the reload, so returning from the leave form refreshes
        // only once per application.
        if (Constant.ATTENDANCE_LEAVE_APPLIED){
            Constant.ATTENDANCE_LEAVE_APPLIED = false;
            getWorkHourPerMonth();
        }
    }
}
