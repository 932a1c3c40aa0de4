/*
 * Drives a leave application form: it reads the leave type from fragment arguments, fills one
 * ApplyLeaveRequest as the user picks dates, sessions and a reason, then validates and posts that
 * request as JSON. Date picks flow from the two OnDateSetListener fields into the request, the
 * on-screen text and the selected day/month/year fields, which also seed the next picker and feed
 * the Privileged Leave range check. Server replies come back through onResponse, where code 111
 * starts a second round: a snackbar, then a confirm dialog, then a resubmission with isUnpaid set
 * so applyLeave targets the unpaid endpoint. initialize must run before anything touches
 * applyLeaveRequest, because it is the only place the request object is built.
 */
package com.cc.peoplactive.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.MySpinnerAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.DatePickerFragment;
import com.cc.peoplactive.request.ApplyLeaveRequest;
import com.cc.peoplactive.response.ApplyLeaveResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.joda.time.IllegalFieldValueException;
import org.joda.time.chrono.GregorianChronology;

public class ApplyLeaveFragment extends Fragment implements View.OnClickListener, IBaseApiResponse {

    private static String TAG = ApplyShortBreakFragment.class.getName();
    private View rootView = null;

    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
    );
    /**
     * Session labels are loaded from string arrays in initialize; position 0 of each session
     * spinner is treated as "nothing chosen" by the listeners and by validate.
     */
    private String[] arr_leavePurpose = null;
    private String[] arr_fDateSession = null;
    private String[] arr_tDateSession = null;
    private Spinner spinner_fDateSession, spinner_tDateSession;
    private TextView txt_fromDate;
    private TextView txt_toDate, tvLeaveNote, tvSpinnerText;
    private Button btn_cancel, btn_apply;
    private ProgressDialog mProgressDialog;
    private ArrayAdapter<String> adapter;
    private DatePickerFragment date = null;
    private long employeeId;
    private SharedPreferences sharedPreferences;
    private EditText edt_leaveReason;
    /**
     * Single request object that collects every field the user sets and is serialised whole by
     * applyLeave; it is kept across a paid and an unpaid attempt.
     */
    ApplyLeaveRequest applyLeaveRequest = null;
    /**
     * Last picked day, 0-based month and year for each end, with -1 meaning not picked yet;
     * setDatePickerFragment tests only the month for -1 to choose between these values and today.
     */
    private int selectedToDay = -1, selectedToMonth = -1, selectedToYear = -1;
    private int selectedFromDay = -1, selectedFromMonth = -1, selectedFromYear = -1;
    private int leaveTypeId;
    private String leave_purpose;
    /**
     * isUnpaid selects the endpoint in applyLeave; it is set true only by the dialog's Ok button
     * and reset to false on a non-111 reply.
     */
    private boolean isFromAttendance, isUnpaid;
    /**
     * Holds the attendance date passed in arguments; it is set before initialize so that
     * initialize can pre-fill both ends with it.
     */
    private Date selectedDate = new Date();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.apply_leave_fragment, container, false);
        Bundle args = getArguments();
        leave_purpose = "";
        // Bundle.getString with a default value exists only from API level 12, hence the guard;
        // below it leave_purpose stays the empty string.
        if (Build.VERSION.SDK_INT >= 12)
            leave_purpose = args.getString("Leave_Purpose", "o");
        leaveTypeId = args.getInt("LeaveTypeId", 0);

        isFromAttendance = args.getBoolean("isAttendance", false);
        // The arguments are read before initialize, because initialize branches on
        // isFromAttendance and copies selectedDate into the request and both date labels.
        if (isFromAttendance) {
            // A missing "date" key gives -1, which sets selectedDate one millisecond before the
            // epoch.
            selectedDate.setTime(args.getLong("date", -1));
        }
        long leavePurposeId = args.getLong("Leave_PurposeId", 0);
        // initialize creates applyLeaveRequest, so the three setters below must come after it.
        initialize();
        applyLeaveRequest.setLeaveTypeId(this.leaveTypeId);
        applyLeaveRequest.setLeaveType(this.leave_purpose);
        applyLeaveRequest.setLeavePurposeId(leavePurposeId);

        loadData();
        spinner_fDateSession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = spinner_fDateSession.getSelectedItem().toString();
                System.out.println("From Date " + text);
                // Position 0 is the placeholder entry, so it is never written; picking it again
                // leaves the session chosen earlier on the request.
                if (position > 0) {

                    applyLeaveRequest.setFromDateSession(text);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_tDateSession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = spinner_tDateSession.getSelectedItem().toString();
                System.out.println("To Date " + text);

                if (position > 0)
                    applyLeaveRequest.setToDateSession(text);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    /**
     * This method initialize controls.
     */
    private void initialize() {
        try {
            sharedPreferences = PeoplActiveApplication.getSharedPreferences();
            employeeId = sharedPreferences.getLong("employee_id", 0);
            arr_leavePurpose = getResources().getStringArray(R.array.array_leavePurpose);
            arr_fDateSession = getResources().getStringArray(R.array.array_fd_session);
            arr_tDateSession = getResources().getStringArray(R.array.array_td_session);
            spinner_fDateSession = (Spinner) rootView.findViewById(R.id.spinner_fromDateSession);
            spinner_tDateSession = (Spinner) rootView.findViewById(R.id.spinner_toDateSession);
            txt_fromDate = (TextView) rootView.findViewById(R.id.txt_fromDate);
            txt_toDate = (TextView) rootView.findViewById(R.id.txt_toDate);
            tvLeaveNote = (TextView) rootView.findViewById(R.id.alf_tvNote);
            Typeface face = Typeface.createFromAsset(getContext().getAssets(),
                    "font/Roboto-Light_0.ttf");
            txt_toDate.setTypeface(face);
            txt_fromDate.setTypeface(face);
            tvLeaveNote.setTypeface(face);
            // The leave note is shown only for Privileged Leave, the same type that triggers
            // validateLeaveRange from the date listeners.
            if (leave_purpose.equalsIgnoreCase("Privileged Leave")) {
                tvLeaveNote.setVisibility(View.VISIBLE);
            } else {
                tvLeaveNote.setVisibility(View.GONE);
            }
            edt_leaveReason = (EditText) rootView.findViewById(R.id.edt_leaveReason);
            btn_cancel = (Button) rootView.findViewById(R.id.btn_cancelLeave);
            btn_apply = (Button) rootView.findViewById(R.id.btn_applyLeave);
            txt_fromDate.setOnClickListener(this);
            txt_toDate.setOnClickListener(this);
            btn_apply.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            applyLeaveRequest = new ApplyLeaveRequest();
            isUnpaid = false;

            // When opened from attendance, both ends start on that one date, so the placeholder
            // checks in validate pass without any picker use; the selected day/month/year fields
            // stay -1.
            if (isFromAttendance) {
                applyLeaveRequest.setFromDate(selectedDate);
                applyLeaveRequest.setToDate(selectedDate);
                txt_fromDate.setText(Constant.DATE_FORMAT.format(selectedDate));
                txt_toDate.setText(Constant.DATE_FORMAT.format(selectedDate));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load spinner and other components with default values
     */
    private void loadData() {
        try {
            edt_leaveReason.setSelected(false);
            adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row
                    , arr_fDateSession);
            MySpinnerAdapter myAdapter = new MySpinnerAdapter
                    (getActivity(), R.layout.spinner_row, arr_fDateSession);
            spinner_fDateSession.setAdapter(myAdapter);

            adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row
                    , arr_tDateSession);

            MySpinnerAdapter myAdapter1 = new MySpinnerAdapter
                    (getActivity(), R.layout.spinner_row, arr_tDateSession);
            spinner_tDateSession.setAdapter(myAdapter1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancelLeave:
                System.out.println("Cancel Applying Leave");
                getActivity().finish();
                break;
            case R.id.txt_fromDate:
                // setDatePickerFragment replaces the date field with a new picker, so it must run
                // before setCallBack and show, which act on that new instance.
                setDatePickerFragment(true);
                date.setCallBack(onFromDate);
                date.show(getFragmentManager(), "DatePicker");
                break;
            case R.id.txt_toDate:
                setDatePickerFragment(false);
                date.setCallBack(onToDate);
                date.show(getFragmentManager(), "DatePicker");
                break;
            case R.id.btn_applyLeave:
                System.out.println("Apply Leave");
                applyLeave();
                break;
        }

    }

    /**
     * Listener for the From picker: stores the chosen day, updates the label and request, and runs
     * the range check once both ends are set.
     */
    DatePickerDialog.OnDateSetListener onFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // java.util.Date's year argument counts from 1900 and its month from 0, matching
            // DatePicker's 0-based monthOfYear; time of day is midnight.
            Date selectedDate = new Date(year - 1900, monthOfYear, dayOfMonth);
            selectedFromDay = dayOfMonth;
            selectedFromMonth = monthOfYear;
            selectedFromYear = year;

            txt_fromDate.setText(Constant.DATE_FORMAT.format(selectedDate));
            applyLeaveRequest.setFromDate(selectedDate);

            // selectedFromMonth was just assigned, so the third condition always holds here; the
            // "To Date" text test stands for "other end chosen".
            if (leave_purpose.equalsIgnoreCase("Privileged Leave")
                    && !txt_toDate.getText().toString().equalsIgnoreCase("To Date")
                    && selectedFromMonth >= 0)
                validateLeaveRange();


        }
    };
    /**
     * Listener for the To picker; besides storing the date, it locks the To session spinner when
     * both ends fall on the same day.
     */
    DatePickerDialog.OnDateSetListener onToDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            Date selectedDate = new Date(year - 1900, monthOfYear, dayOfMonth);

            selectedToDay = dayOfMonth;
            selectedToMonth = monthOfYear;
            selectedToYear = year;

            txt_toDate.setText(Constant.DATE_FORMAT.format(selectedDate));
            applyLeaveRequest.setToDate(selectedDate);
            System.out.println("ToDate >> " + applyLeaveRequest.getToDate());

            // A single-day leave needs no 'To' session.
            if (applyLeaveRequest.getFromDate() != null
                    && applyLeaveRequest.getFromDate()
                    .equals(applyLeaveRequest.getToDate())) {
                // Forcing position 0 means no To session is sent, and validate skips its To
                // session check for equal dates.
                spinner_tDateSession.setSelection
                        (0, true);
                spinner_tDateSession.setEnabled(false);
                spinner_tDateSession.setAlpha(0.4f);
            } else {
                spinner_tDateSession.setAlpha(1.0f);
                spinner_tDateSession.setEnabled(true);
            }
            if (leave_purpose.equalsIgnoreCase("Privileged Leave")
                    && !txt_fromDate.getText().toString().equalsIgnoreCase("From Date")
                    && selectedFromMonth >= 0)
                validateLeaveRange();


        }
    };

    /**
     * Show Date Picker Fragment by passing year, month and day as parameters.
     */
    private void setDatePickerFragment(boolean isFrom) {
        try {
            date = new DatePickerFragment();
            final Calendar c = Calendar.getInstance();
            Bundle args = new Bundle();
            if (isFrom) {
                if (selectedFromMonth == -1) {
                    args.putInt("year", c.get(Calendar.YEAR));
                    args.putInt("month", c.get(Calendar.MONTH));
                    args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
                } else {
                    // Months stay 0-based here, as stored from the listener, so a reopened picker
                    // shows the same day that was chosen.
                    args.putInt("year", selectedFromYear);
                    args.putInt("month", selectedFromMonth);
                    args.putInt("day", selectedFromDay);
                }

            } else {

                if (selectedToMonth == -1) {
                    args.putInt("year", c.get(Calendar.YEAR));
                    args.putInt("month", c.get(Calendar.MONTH));
                    args.putInt("day", c.get(Calendar.DAY_OF_MONTH));

                } else {
                    args.putInt("year", selectedToYear);
                    args.putInt("month", selectedToMonth);
                    args.putInt("day", selectedToDay);

                }
            }

            // These two extra arguments are passed through to DatePickerFragment as they are.
            args.putBoolean("isMaxMinDate", false);
            args.putString("nameHost", "This is the mtest");
            date.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Apply for Leave
     */
    public void applyLeave() {
        try {
            if (validate()) {
                applyLeaveRequest.setLeaveReason(edt_leaveReason.getText().toString().trim());
                applyLeaveRequest.setEmployeeinfoid(employeeId);
                if (Utils.isNetworkAvailable(getActivity())) {
                    mProgressDialog = Utils.showProgressDialog(getActivity(),
                            "Leave", "Applying...");
                    mProgressDialog.setCancelable(false);

                    String urlParam = PeoplActiveApplication.getBaseServerUrl() + "leaveAPI/";
                    // Example: with isUnpaid false the address ends in "leaveAPI/applyLeave";
                    // after confirming unpaid it ends in "leaveAPI/applyUnpaidLeave".
                    urlParam = isUnpaid ? urlParam + "applyUnpaidLeave" : urlParam + "applyLeave";

                    System.out.println("urlParam >>> " + urlParam);
                    // Dates in the request are written as local date-time strings with no zone,
                    // e.g. "2000-01-31T00:00:00" for a midnight pick.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    String jsonString = gson.toJson(applyLeaveRequest);
                    // 1007 is the request code that onResponse and onResponseError check to
                    // recognise this call.
                    HttpAsync jsonAsync = new HttpAsync(urlParam, jsonString, 1007
                            , "POST", this, mProgressDialog);
                    jsonAsync.execute();
                } else {
                    Utils.vibrate(getActivity());
                    Utils.showErrorMsg(getActivity(), rootView,
                            getResources().getString(R.string.str_networkError), R.id.apply_leave_layout);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method validates user input while applying for the leave.
     *
     * @return true if all the inputs are valid.
     * otherwise return false.
     */
    private boolean validate() {
        try {

            // The labels still showing their placeholder text is how an unpicked date is detected,
            // since pickers write the formatted date into them.
            if (txt_fromDate.getText().toString().trim().equals("From Date")) {

                txt_fromDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView,
                        "Please select 'From' date.", R.id.apply_leave_layout);
                return false;
            } else if (spinner_fDateSession.getSelectedItemPosition() == 0) {

                spinner_fDateSession.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView,
                        "Please select 'From' date session.", R.id.apply_leave_layout);
                return false;
            } else if (txt_toDate.getText().toString().trim().equals("To Date")) {

                txt_toDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView,
                        "Please select 'To' date.", R.id.apply_leave_layout);
                return false;
            }

            //If from date is not equal to 'To Date'
            else if (!applyLeaveRequest.getFromDate().equals(applyLeaveRequest.getToDate())
                    && spinner_tDateSession.getSelectedItemPosition() == 0) {

                spinner_tDateSession.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView,
                        "Please select 'To' date session.", R.id.apply_leave_layout);
                return false;
            }

            if (edt_leaveReason.getText().toString().trim().isEmpty()) {

                txt_toDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView,
                        "Please enter reason for leave.", R.id.apply_leave_layout);
                return false;
            }
            // A From date after the To date is rejected; equal dates pass, since after is strict.
            if (applyLeaveRequest.getFromDate().after(applyLeaveRequest.getToDate())) {

                txt_toDate.requestFocus();
                Utils.showErrorMsg(getActivity(), rootView,
                        "'To' date must be greater than 'From' date.", R.id.apply_leave_layout);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A caught exception inside the checks also falls through to here and yields true.
        return true;
    }

    @Override
    public void onResponse(String jsonResponse, int requestCode) {

        System.out.println("-------- onResponse ---------");
        if (requestCode == 1007) {
            ApplyLeaveResponse leaveResponse = new Gson().fromJson
                    (jsonResponse, ApplyLeaveResponse.class);
            // Code 111: paid leave not possible, offer an unpaid application instead.
            if(leaveResponse.getCode() == 111){
                // The snackbar needs an attached fragment for its colour lookup and dialog
                // context, so a reply arriving after detach is dropped.
                if (!isAdded())
                    return;
                Snackbar snackbar = Snackbar
                        .make(rootView, leaveResponse.getMsg(),Snackbar.LENGTH_INDEFINITE)
                        .setAction("Unpaid", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming this dialog with Ok sets isUnpaid and calls
                                // applyLeave again on the same request object.
                                showDialog(Constant.DLG_LEAVE_APPLY, getContext(), "PeoplActive"
                                        , "Are you sure you want to apply unpaid leave?", true);
                            }
                        });

                snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                snackbar.show();
            }else {
                // The global flag chosen depends on the entry point, telling the list or
                // attendance screen that a leave was applied.
                isUnpaid = false;
                if(!isFromAttendance)
                    Constant.LEAVE_APPLIED = true;
                else
                    Constant.ATTENDANCE_LEAVE_APPLIED = true;

                Utils.showErrorMsg(getActivity(), rootView, leaveResponse.getMsg(), R.id.apply_leave_layout, Constant.APPLY_LEAVE);
                // Only the visible inputs return to their placeholders and position 0;
                // applyLeaveRequest keeps its previous field values.
                txt_fromDate.setText("From Date");
                txt_toDate.setText("To Date");
                spinner_fDateSession.setSelection(0);
                spinner_tDateSession.setSelection(0);
                edt_leaveReason.setText("");
            }
        }
    }

    @Override
    public void onResponseError(String msgError, int errorCode, int requestCode) {

        if (isAdded()) {
            System.out.println(TAG + " : onREsponseError --------");
            if (requestCode == 1007) {
                Utils.vibrate(getActivity());
                Utils.showErrorMsg(getActivity(), rootView,
                        getResources().getString(R.string.str_empInfoError), R.id.apply_leave_layout);
            }
        }
    }

    /**
     * This method shows an alert dialog, optionally with a cancel button.
     *
     * @param option    which action the "Ok" button performs
     * @param context   context of current activity
     * @param title     title of the dialog
     * @param msgResId  message to be displayed in the dialog
     * @param isConfirm is to be get confirmation dialog or wanna use it as information dialog.
     */
    private void showDialog(final int option, Context context, String title, String msgResId, boolean isConfirm) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msgResId);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (option == Constant.DLG_LEAVE_APPLY) {
                    isUnpaid = true;
                    applyLeave();
                }
            }
        });

        if (isConfirm) {
            // Cancel clears the form just as a successful reply does, but leaves isUnpaid
            // unchanged.
            builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    txt_fromDate.setText("From Date");
                    txt_toDate.setText("To Date");
                    spinner_fDateSession.setSelection(0);
                    spinner_tDateSession.setSelection(0);
                    edt_leaveReason.setText("");
                }
            });
        }
        builder.show();
    }

    /**
     * This method validate leave range and compare with the current date.
     */
    private void validateLeaveRange() {
        try {
            // Joda months are 1-based, hence the +1 on the stored 0-based month; a stored -1 gives
            // month 0, which Joda rejects with IllegalFieldValueException.
            org.joda.time.DateTime firstDate = new org.joda.time.DateTime
                    (selectedFromYear, selectedFromMonth + 1, selectedFromDay, 0, 0, GregorianChronology.getInstance());     //set from date.
            org.joda.time.DateTime secondDate = new org.joda.time.DateTime
                    (selectedToYear, selectedToMonth + 1, selectedToDay, 0, 0, GregorianChronology.getInstance());
            org.joda.time.DateTime today = new org.joda.time.DateTime();

            // rangeDiff counts whole days From to To, so +1 below gives the inclusive length: From
            // and To on the same day give 0, treated as 1 day.
            org.joda.time.Days rangeDiff = org.joda.time.Days.daysBetween(firstDate, secondDate);
            // lateDiff is positive when the From date has already passed and negative when it lies
            // ahead; today carries the current time, so only whole days count.
            org.joda.time.Days lateDiff = org.joda.time.Days.daysBetween(firstDate, today);

            Log.d("", "Leave RangeDiff = " + rangeDiff.getDays());
            Log.d("", "Leave LateDiff = " + lateDiff.getDays());

            // Ranges of up to 5 days use offsets 7 and 6; longer ones use 15 and 14.
            if (rangeDiff.getDays() + 1 <= 5) {
                if (lateDiff.getDays() > 0) {
                    // Example: lateDiff 3 on a short range shows "10 day(s) delayed".
                    Utils.showErrorMsg(getActivity(), rootView, "Your leave application is "
                            + (lateDiff.getDays() + 7) + " day(s) delayed.", R.id.apply_leave_layout);
                } else {
                    // Example: lateDiff -2 shows 6 - 2 = 4; at -6 or further ahead no message
                    // appears.
                    if (lateDiff.getDays() > -6) {
                        Utils.showErrorMsg(getActivity(), rootView, "Your leave application is "
                                + (6 - -lateDiff.getDays()) + " day(s) delayed.", R.id.apply_leave_layout);
                    }
                }

            } else if (rangeDiff.getDays() + 1 > 5) {
                if (lateDiff.getDays() > 0) {
                    // Example: lateDiff 3 on a range longer than 5 days shows "18 day(s) late".
                    Utils.showErrorMsg(getActivity(), rootView, "Your leave application is "
                            + (lateDiff.getDays() + 15) + " day(s) late.", R.id.apply_leave_layout);
                } else {
                    // Example: lateDiff -4 shows 14 - 4 = 10; at -14 or further ahead no message
                    // appears.
                    if (lateDiff.getDays() > -14) {
                        Utils.showErrorMsg(getActivity(), rootView, "Your leave application is "
                                + (14 - -lateDiff.getDays()) + " day(s)late.", R.id.apply_leave_layout);
                    }
                }

            }

        } catch (IllegalFieldValueException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
