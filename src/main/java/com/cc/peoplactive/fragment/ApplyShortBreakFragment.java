/*
 * Collects a short-break request (date, start and end clock time, reason) and posts it as JSON,
 * with a fallback that turns the break into a leave application. Clicks on the date and time
 * labels open picker fragments seeded with the last picked values or the current date and time.
 * The picker listeners write into the one shared applyShortBreakRequest and recompute sbHour from
 * its sbStartTime and sbEndTime. Apply runs validate and then sends the request with call code
 * 1020, and onResponse routes replies by that code. A 1020 reply with code 101 offers a half-day
 * leave, which applyHalfLeave sends with code 1007, and a 1007 reply with code 111 offers an
 * unpaid retry through the same dialog path.
 */
package com.cc.peoplactive.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.DatePickerFragment;
import com.cc.peoplactive.customview.TimePickerFragment;
import com.cc.peoplactive.request.ApplyLeaveRequest;
import com.cc.peoplactive.request.ApplyShortBreakRequest;
import com.cc.peoplactive.response.ApplyLeaveResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for all five controls and as the callback handed to HttpAsync,
 * whose replies come back through onResponse or onResponseError together with the call code passed
 * in.
 */
public class ApplyShortBreakFragment extends Fragment implements  View.OnClickListener, IBaseApiResponse {

    private static String TAG = ApplyShortBreakFragment.class.getName();
    private SharedPreferences sharedPreferences;
    /**
     * Read from the shared preferences key "employee_id", falling back to 0, and sent as the
     * employee info id in both request types.
     */
    private long employeeId;
    View rootView = null;
    DatePickerFragment date = null;
    TimePickerFragment timePickerFragment = null;
    private ApplyLeaveRequest applyLeaveRequest = null;
    private ApplyShortBreakRequest applyShortBreakRequest = null;
    /**
     * Break length in hours, left at 0 until both times have been picked. For example, 13:00 to
     * 14:30 gives a diff of 5,400,000 ms, and 5,400,000 / 1000 / 60 / 60 = 1.5.
     */
    private double sbHour = 0;
    /**
     * -1 means no date has been picked yet, and setDatePickerFragment tests only selectedToMonth
     * for this. The month is zero-based, as the picker delivers it.
     */
    private int selectedToDay = -1, selectedToMonth = -1, selectedToYear = -1;
    /**
     * -1 marks an unset time. The picker seeding tests only the minute fields, and the date
     * listener clamps -1 to 0.
     */
    private int startHour = -1, startMin = -1, endhour = -1, endMin = -1;
    /**
     * Chooses between the applyUnpaidLeave and applyLeave endpoints in applyHalfLeave.
     */
    private boolean isUnpaid = false;
    TextView txt_sbDate, txt_sbEndTime, txt_sbStartTime;
    EditText edt_sbReason;
    Button btn_apply, btn_cancel;
    private ProgressDialog mProgressDialog;
    /**
     * Taken from the "LeaveTypeId" argument (default 0) and copied into the half-day leave
     * request.
     */
    private int leaveTypeId;
    private boolean isFromAttendance;

    /**
     * Defaults to now. When the screen is opened from attendance it is replaced by the "date"
     * argument, which is then used as the break date.
     */
    private Date selectedDate = new Date();

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.apply_shortbreak_fragment, container, false);
        // The caller must supply arguments, because the bundle is used without a null check.
        Bundle bundle = getArguments();
        bundle.getString("Leave_Purpose", "o");
        leaveTypeId = bundle.getInt("LeaveTypeId", 0);

        isFromAttendance = bundle.getBoolean("isAttendance", false);
        if(isFromAttendance){
            // The argument is epoch milliseconds. If the "date" key is missing, -1 puts
            // selectedDate one millisecond before the epoch.
            selectedDate.setTime(bundle.getLong("date", -1));
        }
        // Must run after isFromAttendance and selectedDate are set, because initialize prefills
        // the date label and the request from them.
        initialize();
        loadData();

        return rootView;
    }


    /**
     * Every step is inside one try block, so an exception midway is printed and leaves the later
     * view fields and the request object null.
     */
    private void initialize() {
        try{
            sharedPreferences = PeoplActiveApplication.getSharedPreferences();
            employeeId = sharedPreferences.getLong("employee_id", 0L);
            txt_sbDate = (TextView) rootView.findViewById(R.id.txt_SfromDate);
            txt_sbStartTime = (TextView) rootView.findViewById(R.id.txt_SBStartTime);
            txt_sbEndTime = (TextView) rootView.findViewById(R.id.txt_SBEndTime);
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");
            txt_sbDate.setTypeface(myTypeface);
            txt_sbStartTime.setTypeface(myTypeface);
            txt_sbEndTime.setTypeface(myTypeface);
            edt_sbReason = (EditText) rootView.findViewById(R.id.edt_sbReason);
            btn_apply = (Button) rootView.findViewById(R.id.btn_applySB);
            btn_cancel = (Button) rootView.findViewById(R.id.btn_cancelSB);
            txt_sbDate.setOnClickListener(this);
            txt_sbStartTime.setOnClickListener(this);
            txt_sbEndTime.setOnClickListener(this);
            btn_apply.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            // Every picker listener and applyShortBreak write into this single instance, so it has
            // to exist before the first click.
            applyShortBreakRequest = new ApplyShortBreakRequest();


            // Prefilling the label with a real date means validate's placeholder check passes
            // without the user picking a date.
            if(isFromAttendance){
                txt_sbDate.setText(Constant.DATE_FORMAT.format(selectedDate));
                applyShortBreakRequest.setShortBreakDate(selectedDate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only clears the selected state of the reason field.
     */
    private void loadData() {
        try{
            edt_sbReason.setSelected( false );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a new picker on each click and passes year, month and day in its arguments. It uses
     * today until a date has been picked, and after that the last pick; it does not use
     * selectedDate.
     */
    private void setDatePickerFragment(){
        try{
            date = new DatePickerFragment();
            final Calendar c = Calendar.getInstance();
            Bundle args = new Bundle();

            if(selectedToMonth == -1){
                args.putInt("year", c.get(Calendar.YEAR));
                args.putInt("month", c.get(Calendar.MONTH));
                args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
            }else{
                args.putInt("year", selectedToYear);
                args.putInt("month", selectedToMonth);
                args.putInt("day", selectedToDay);
            }
            date.setArguments(args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Seeds the start or end picker with that time's last pick, or with the current hour and
     * minute while its minute is still -1.
     */
    private void setTimePickerFragment(boolean isStartTime){
        try{
            timePickerFragment = new TimePickerFragment();
            final Calendar c = Calendar.getInstance();
            Bundle args = new Bundle();
            if(isStartTime){
                if(startMin == -1){
                    args.putInt("hour", c.get(Calendar.HOUR_OF_DAY));
                    args.putInt("min", c.get(Calendar.MINUTE));
                }else{
                    args.putInt("hour", startHour);
                    args.putInt("min", startMin);
                }
            }else{
                if(endMin == -1){
                    args.putInt("hour", c.get(Calendar.HOUR_OF_DAY));
                    args.putInt("min", c.get(Calendar.MINUTE));
                }else{
                    args.putInt("hour", endhour);
                    args.putInt("min", endMin);
                }
            }
            timePickerFragment.setArguments(args);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Each picker branch first builds a fresh fragment into the shared field, then attaches
        // the listener, and only then shows it.
        switch (view.getId()){
            case R.id.txt_SfromDate:
                setDatePickerFragment();
                date.setCallBack(onFromDate);
                date.show(getFragmentManager(), "DatePicker");
                break;
            case R.id.txt_SBStartTime:
                setTimePickerFragment(true);
                timePickerFragment.setCallBack(onStartTimeSet);
                timePickerFragment.show(getFragmentManager(), "Time Picker");
                break;
            case R.id.txt_SBEndTime:

                setTimePickerFragment(false);
                timePickerFragment.setCallBack(onEndTimeSet);
                timePickerFragment.show(getFragmentManager(), "Time Picker");
                break;
            case R.id.btn_applySB:
                applyShortBreak();
                break;
            case R.id.btn_cancelSB:
                System.out.println("Cancel Applying Short Break");
                // Cancel finishes the host activity without sending anything.
                getActivity().finish();
                break;
        }
    }
    DatePickerDialog.OnDateSetListener onFromDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            final Date retJoinDate;
            // The deprecated Date constructor takes the year as an offset from 1900 and a
            // zero-based month, and it builds the date in the local time zone.
            retJoinDate = new Date(year-1900, monthOfYear, dayOfMonth);
            selectedToDay = dayOfMonth;
            selectedToMonth = monthOfYear;
            selectedToYear = year;
            txt_sbDate.setText(Constant.DATE_FORMAT.format(retJoinDate));

            // Picking a date moves both break times to that day, keeping the clock times picked so
            // far (midnight while unset), so sbHour stays right.
            applyShortBreakRequest.setShortBreakDate(new Date(year-1900, monthOfYear, dayOfMonth, 0, 0 , 0));
            applyShortBreakRequest.setSbStartTime(new Date(year-1900, monthOfYear, dayOfMonth, Math.max(startHour, 0), Math.max(startMin, 0)));
            applyShortBreakRequest.setSbEndTime(new Date(year-1900, monthOfYear, dayOfMonth, Math.max(endhour, 0), Math.max(endMin, 0)));
        }
    };

    /**
     * Sends nothing unless validate passes. It copies the employee id, sbHour and the trimmed
     * reason into the request, then posts it if the network is up.
     */
    private void applyShortBreak(){
        try {

            if( validate() ) {
                applyShortBreakRequest.setEmployeeinfoid(employeeId);
                applyShortBreakRequest.setShortBreakHours(sbHour);
                applyShortBreakRequest.setShortBreakReason(edt_sbReason.getText().toString().trim());
                System.out.println("Start Time : " + applyShortBreakRequest.getStartTime());
                System.out.println("End Time : " + applyShortBreakRequest.getEndTime());

                if( Utils.isNetworkAvailable( getActivity() ) ) {
                    // The dialog is not cancelable and is passed to HttpAsync together with this
                    // fragment as the reply callback.
                    mProgressDialog = Utils.showProgressDialog(getActivity(), "Short Break", "Applying...");
                    mProgressDialog.setCancelable(false);
                    String urlParam = PeoplActiveApplication.getBaseServerUrl() +
                            "leaveAPI/applyShortBreak" ;
                    System.out.println("URL ~~~~~~~~>> "+urlParam);

                    if(isFromAttendance){
                        // From attendance, the attendance date replaces any date picked in the
                        // dialog right before serialising, although the start and end times keep
                        // the picked day.
                        applyShortBreakRequest.setShortBreakDate(selectedDate);
                    }
                    // The pattern has no zone part, so dates are written in local time, for
                    // example a 14:30 start becomes "...T14:30:00".
                    String params = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().toJson(applyShortBreakRequest);
                    // 1020 is the call code that HttpAsync hands back, and onResponse uses it to
                    // recognise the short-break reply.
                    new HttpAsync(urlParam, params, 1020, "POST",
                            this, mProgressDialog).execute();
                } else{
                    Utils.vibrate( getActivity() );
                    Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError)
                            , R.id.leave_layout,true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a message. Unset fields are
     * detected by their label still showing the placeholder text. An exception inside the checks
     * is printed and falls through to return true.
     */
    private boolean validate() {
        try{
            if ( txt_sbDate.getText().toString().trim().equals("Short Break Date") ) {
                txt_sbDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please select the date.",
                        R.id.apply_ShortBreak_layout);
                return false;
            }

            if ( txt_sbStartTime.getText().toString().trim().equals("Start Time") ) {
                txt_sbStartTime.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please enter 'Start time'.",
                        R.id.apply_ShortBreak_layout);
                return false;
            }

            if ( txt_sbEndTime.getText().toString().trim().equals("End Time") ) {
                txt_sbEndTime.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please enter 'End time'.",
                        R.id.apply_ShortBreak_layout);
                return false;
            }

            // The 0.01 margin lets exactly two hours pass: 2:00 gives 2.0, while 2:01 gives about
            // 2.0167 and is rejected. Seconds are always 0, so no value lands in between.
            if ( sbHour > 2.01 ) {
                Utils.showErrorMsg(getActivity(), rootView, "Short break time can not exceed 2 hours limit.",
                        R.id.apply_ShortBreak_layout);
                return false;
            }

            // The reason must be non-empty after trimming and must not equal the placeholder text.
            if ( edt_sbReason.getText().toString().trim().equals("Break Reason") ||
                    edt_sbReason.getText().toString().trim().length() <= 0 ) {
                edt_sbReason.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView, "Please enter reason for short break.",
                        R.id.apply_ShortBreak_layout);
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }
    /**
     * Stores the start time and shows it in the label with only the hour 0 written as "00"; the
     * minutes get no padding, so 0:07 shows "00 : 7" and 9:05 shows "9 : 5".
     */
    TimePickerDialog.OnTimeSetListener onStartTimeSet = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            startHour = hourOfDay;
            startMin = minute;

            if( hourOfDay == 0 && minute == 0 ) {
                txt_sbStartTime.setText("00 : 00");
            }
            else if( hourOfDay == 0 && minute != 0 ) {
                txt_sbStartTime.setText("00 : " + minute);
            }
            else if( hourOfDay != 0 && minute == 0 ) {
                txt_sbStartTime.setText(""+hourOfDay+" : 00");
            }
            else {
                txt_sbStartTime.setText(""+hourOfDay+" : "+ minute);
            }
            // The sql Time carries only the clock value. sbStartTime holds the same clock time on
            // the break's date (today until one is picked) and is the value used for the hour
            // calculation.
            applyShortBreakRequest.setStartTime(new Time(hourOfDay, minute, 0));
            // Cloning keeps setHours and setMinutes from changing the break date already stored in
            // the request.
            Date sbDate = applyShortBreakRequest.getShortBreakDate() == null ? new Date() : (Date) applyShortBreakRequest.getShortBreakDate().clone();
            sbDate.setHours(hourOfDay);
            sbDate.setMinutes(minute);
            sbDate.setSeconds(0);
            applyShortBreakRequest.setSbStartTime(sbDate);

            // Break length in hours between start and end time
            if(applyShortBreakRequest.getSbEndTime() != null && applyShortBreakRequest.getSbStartTime() != null) {
                long diff = applyShortBreakRequest.getSbEndTime().getTime() - applyShortBreakRequest.getSbStartTime().getTime();

                // Math.abs gives a positive length even when the end is before the start, so 15:00
                // to 14:00 yields 1.0.
                sbHour = Math.abs((double) diff / 1000 / 60 / 60);
            }
        }
    };

    /**
     * Mirrors onStartTimeSet for the end time, so the hour value comes out the same whichever time
     * is picked last.
     */
    TimePickerDialog.OnTimeSetListener onEndTimeSet = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            endhour = hourOfDay;
            endMin = minute;

            if( hourOfDay == 0 && minute == 0 ) {
                txt_sbEndTime.setText("00 : 00");
            }
            else if( hourOfDay == 0 && minute != 0 ) {
                txt_sbEndTime.setText("00 : " + minute);
            }
            else if( hourOfDay != 0 && minute == 0 ) {
                txt_sbEndTime.setText(""+hourOfDay+" : 00");
            }
            else {
                txt_sbEndTime.setText(""+hourOfDay+" : "+ minute);
            }

            applyShortBreakRequest.setEndTime(new Time(hourOfDay, minute, 0));
            // Clones for the same reason as the start listener, so the stored break date is not
            // moved to the end time.
            Date sbDate = applyShortBreakRequest.getShortBreakDate() == null ? new Date() : (Date) applyShortBreakRequest.getShortBreakDate().clone();
            sbDate.setHours(hourOfDay);
            sbDate.setMinutes(minute);
            sbDate.setSeconds(0);
            applyShortBreakRequest.setSbEndTime(sbDate);

            // Break length in hours between start and end time
            if(applyShortBreakRequest.getSbEndTime() != null && applyShortBreakRequest.getSbStartTime() != null) {
                long diff = applyShortBreakRequest.getSbEndTime().getTime() - applyShortBreakRequest.getSbStartTime().getTime();

                // For example, a start of 10:15 and an end of 11:45 give 5,400,000 ms, which is
                // 1.5 hours.
                sbHour = Math.abs((double) diff / 1000 / 60 / 60);
            }

        }
    };

    /**
     * Replies that arrive after the fragment has been detached are dropped, because the handling
     * needs getResources and getActivity.
     */
    @Override
    public void onResponse(String respParam, int callCount) {
        System.out.println("-------- onResponse ---------");
        if(!isAdded()){
            return;
        }

        if( callCount == 1020 ) {
            ApplyLeaveResponse applyLeaveResponse = new Gson().fromJson(respParam, ApplyLeaveResponse.class);
            // A blank message is replaced with the generic error string, while a null message is
            // left as it is.
            if( applyLeaveResponse.getMsg() != null && applyLeaveResponse.getMsg().trim().equals("") ) {
                applyLeaveResponse.setMsg(getResources().getString(R.string.str_empInfoError));
            }

            // Code 101 rejects the short break and opens a dialog whose Ok applies a half-day
            // leave with the same times and reason.
            if(applyLeaveResponse.getCode() == 101){
                showDialog(Constant.DLG_HALF_LEAVE_APPLY, getContext(), "PeoplActive", applyLeaveResponse.getMsg(), true);
            }else{
                if(!isFromAttendance) {
                    // Sets the static Constant flag that matches the screen this one was opened
                    // from.
                    Constant.LEAVE_APPLIED = true;
                } else {
                    Constant.ATTENDANCE_LEAVE_APPLIED = true;
                }
                Utils.showErrorMsg(getActivity(), rootView, applyLeaveResponse.getMsg(),
                        R.id.apply_ShortBreak_layout, Constant.APPLY_LEAVE );
                // Putting the placeholders back makes validate reject another apply until all
                // fields are picked again. The request object, sbHour and the picked hour and
                // minute fields keep their values.
                txt_sbStartTime.setText("Start Time");
                txt_sbEndTime.setText("End Time" );
                txt_sbDate.setText("Short Break Date");
                edt_sbReason.setText( "" );
            }
        }else if( callCount == 1007 ) {
            ApplyLeaveResponse applyLeaveResponse = new Gson().fromJson(respParam, ApplyLeaveResponse.class);
            // Code 111 shows an indefinite Snackbar whose Unpaid action opens a confirmation
            // dialog. Its Ok resends the leave to the unpaid endpoint.
            if(applyLeaveResponse.getCode() == 111){
                Snackbar snackbar = Snackbar
                        .make(rootView, applyLeaveResponse.getMsg(), Snackbar.LENGTH_INDEFINITE)
                        .setAction("Unpaid", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog(Constant.DLG_LEAVE_APPLY, getContext(), "PeoplActive", "Are you sure you want to apply unpaid leave?", true);

                            }
                        });

                snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));

                snackbar.show();
            }else{
                // Clears the unpaid choice so that a later half-day leave goes to the regular
                // endpoint.
                isUnpaid = false;
                if(!isFromAttendance) {
                    Constant.LEAVE_APPLIED = true;
                } else {
                    Constant.ATTENDANCE_LEAVE_APPLIED = true;
                }
                Utils.showErrorMsg(getActivity(), rootView, applyLeaveResponse.getMsg(),
                        R.id.apply_ShortBreak_layout, Constant.APPLY_LEAVE );
                txt_sbStartTime.setText("Start Time");
                txt_sbEndTime.setText("End Time" );
                txt_sbDate.setText("Short Break Date");
                edt_sbReason.setText( "" );
            }
        }
    }

    @Override
    public void onResponseError(String errorParam, int callCount, int requestCode) {
        if(isAdded()){
            System.out.println(TAG + " : onREsponseError --------");
            Utils.vibrate(getActivity());
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError)
                    , R.id.leave_layout, true);
        }
    }
    /**
     * Builds a leave request from the current break values, with the break date as both the from
     * and the to date and a fixed leave type and session. It posts to the endpoint chosen by
     * isUnpaid with call code 1007.
     */
    private void applyHalfLeave() {
        try{
            applyLeaveRequest = new ApplyLeaveRequest();
            applyLeaveRequest.setLeaveReason(edt_sbReason.getText().toString().trim());
            applyLeaveRequest.setEmployeeinfoid(employeeId);
            applyLeaveRequest.setShortBreak(true);
            applyLeaveRequest.setShortBreakHours(sbHour);
            applyLeaveRequest.setSbStartTime(applyShortBreakRequest.getSbStartTime());
            applyLeaveRequest.setSbEndTime(applyShortBreakRequest.getSbEndTime());
            applyLeaveRequest.setFromDate(applyShortBreakRequest.getShortBreakDate());
            applyLeaveRequest.setToDate(applyShortBreakRequest.getShortBreakDate());
            applyLeaveRequest.setLeaveType("Privileged Leave");
            applyLeaveRequest.setFromDateSession("First Half");
            applyLeaveRequest.setToDateSession("");
            applyLeaveRequest.setLeaveTypeId(leaveTypeId);
            if( Utils.isNetworkAvailable( getActivity() ) ) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), "Leave", "Applying...");
                mProgressDialog.setCancelable(false);
                String urlParam = PeoplActiveApplication.getBaseServerUrl() +
                        "leaveAPI/";
                if(isUnpaid){
                    urlParam = urlParam + "applyUnpaidLeave" ;

                }else{
                    urlParam = urlParam + "applyLeave" ;

                }
                System.out.println("urlParam >>> " + urlParam);
                String params = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().toJson(applyLeaveRequest);
                new HttpAsync(urlParam, params, 1007 , "POST",
                        this, mProgressDialog).execute();
            } else{
                Utils.vibrate( getActivity() );
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError)
                        , R.id.apply_leave_layout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Both known options run applyHalfLeave and differ only in the isUnpaid value set first; any
     * other option makes Ok just close the dialog.
     */
    private void showDialog(final int option, Context context, String title, String msg, boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(option == Constant.DLG_LEAVE_APPLY ){
                    // isUnpaid must be set before applyHalfLeave runs, because that method reads
                    // it to choose the unpaid endpoint. It is cleared after a successful 1007
                    // response or when a half-day leave is chosen.
                    isUnpaid = true;
                    applyHalfLeave();
                }else if(option == Constant.DLG_HALF_LEAVE_APPLY){
                    isUnpaid = false;
                    applyHalfLeave();

                }


            }
        });
        // Cancel resets the labels and the reason to their placeholder state, just as a completed
        // reply does.
        if(showCancel){
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    txt_sbStartTime.setText("Start Time");
                    txt_sbEndTime.setText("End Time");
                    txt_sbDate.setText("Short Break Date");
                    edt_sbReason.setText("");
                }
            });
        }

        builder.show();
    }


}
