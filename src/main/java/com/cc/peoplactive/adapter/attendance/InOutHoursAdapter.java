/*
 * Shows one day's attendance sessions as rows of in time, out time and duration, ending in a
 * summary row. For the logged-in employee's own day, when it is not after now, it lets them file a
 * manual check-in for a gap. Row taps in getView call showCheckInDialog, which seeds a dialog from
 * the neighbouring recorded times and installs time-picker listeners that check each pick through
 * timeDifference and CustomTime. Submit runs validateInputs, copies the dialog's labels into
 * fields, and submitCheckInTime posts them as JSON. onResponse then asks the AttendanceCallback to
 * reload the month on success. The dialog views and chosen values live in instance fields, so
 * submit reads only the most recently opened dialog.
 */
package com.cc.peoplactive.adapter.attendance;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AttendanceCallback;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.ManualCheckInRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.TimeTrackItemReportVO;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.ikovac.timepickerwithseconds.MyTimePickerDialog;
import com.ikovac.timepickerwithseconds.TimePicker;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Backs a list whose last element is treated as a summary row: it is drawn in bold, only its
 * duration is recoloured, and taps on its out time do nothing. The adapter also receives the
 * result of the manual check-in request as the IBaseApiResponse callback.
 */
public class InOutHoursAdapter extends BaseAdapter implements IBaseApiResponse {

    public static final String TAG = InOutHoursAdapter.class.getName();

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Same list object the caller passed in, so the constructor's clearing and placeholder rows
     * also change the caller's list.
     */
    private List<TimeTrackItemReportVO> listTimeTrackItemReportVO = new ArrayList<>();
    /**
     * Overwritten with the row being bound on every getView call. The click listeners read rows
     * from the list by position instead, so this field only holds whichever row was bound last.
     */
    private TimeTrackItemReportVO timeTrackItemReportVO = null;

    /**
     * Day shown by the list. getView compares it with the current instant to decide whether rows
     * are editable, and it is formatted into both the request body and the reload key.
     */
    private Date date;
    /**
     * Employee whose attendance is shown; tap handlers are attached only when it equals
     * employeeId.
     */
    private long selectedEmpId = 0;
    /**
     * Logged-in employee read from shared preferences; it is 0 when the key is missing, and it is
     * the id sent in the request.
     */
    long employeeId;
    /**
     * isHoliday and isOnLeave come from the caller, and isAbsent is set only by the constructor
     * when no real sessions remain. isNightShift comes from shared preferences; when true it lifts
     * most order checks in the pickers and the ten-minute rule in validateInputs.
     */
    private boolean isHoliday = false, isOnLeave = false, isAbsent = false, isNightShift = false;

    /**
     * Builds the day key passed to getMonthAttendance after a successful submit; it uses the
     * default locale, unlike the request date format.
     */
    private final SimpleDateFormat selecteddateFormatter = new SimpleDateFormat("dd-MMMM-yyyy");

    /**
     * Loaded in getView and reused for the dialog text. This works because dialogs open only from
     * row taps, after at least one row has been bound.
     */
    private Typeface face;

    /**
     * Views of the currently open check-in dialog. Each showCheckInDialog call reassigns them, and
     * the pickers, validateInputs and the submit handler read them.
     */
    TextView tvInTime, tvOutTime, tvDuration, tvSubmit, tvCancel;
    EditText etRemarks;
    Spinner spCheckInTypes;

    /**
     * Created for each submit and handed to HttpAsync along with the request.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Check-in type code sent to the server; the submit handler replaces it from the spinner
     * position.
     */
    private int selectedCheckInType = 1;
    /**
     * Snapshot of the dialog's labels and remarks taken on submit, read by submitCheckInTime after
     * the dialog is dismissed.
     */
    private String selectedInTime, selectedOutTime, checkInRemarks;
    /**
     * Asked to reload the month after the server accepts a request.
     */
    private AttendanceCallback attendanceCallback;


    /**
     * Stores the caller's data and normalises the list, so that an empty day still renders as one
     * blank row plus a summary row.
     */
    public InOutHoursAdapter(Context context, List<TimeTrackItemReportVO> list, Date date,
                             long selectedEmpId, AttendanceCallback attendanceCallback, boolean isHoliday, boolean isOnLeave) {

        mContext = context;
        this.listTimeTrackItemReportVO = list;
        this.date = date;
        this.selectedEmpId = selectedEmpId;
        this.attendanceCallback = attendanceCallback;
        this.isHoliday = isHoliday;
        this.isOnLeave = isOnLeave;

        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Defaults of 0 and false apply when these keys are missing from shared preferences.
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
        isNightShift = PeoplActiveApplication.getSharedPreferences().getBoolean("nightShift", false);

        // A two-row list whose second, summary row totals 00:00:00 is treated as having no real
        // sessions. It is emptied so it falls into the absent branch below.
        if (list.size() == 2 && list.get(1).getDurationString().equalsIgnoreCase("00:00:00")) {
            list.clear();
        }

        // Absent days get an empty row, whose null fields render as " - ", and a summary row
        // labelled with the working-hours text and zero duration. isAbsent then switches the
        // dialog to fixed preset times and the free-entry validation mode.
        if (list.size() == 0) {
            isAbsent = true;
            list.add(new TimeTrackItemReportVO());

            TimeTrackItemReportVO destTimeTrackItemReportVO = new TimeTrackItemReportVO();
            destTimeTrackItemReportVO.setOutTimeString("Working Hrs.");
            destTimeTrackItemReportVO.setDurationString("00:00:00");
            list.add(destTimeTrackItemReportVO);
        }
    }

    @Override
    public int getCount() {
        return listTimeTrackItemReportVO.size();
    }

    @Override
    public TimeTrackItemReportVO getItem(int position) {
        return listTimeTrackItemReportVO.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: it fills the three cells, recolours the time text and bolds the summary row.
     * For the logged-in employee's own day that is not in the future, it also attaches the tap
     * handlers that open the manual check-in dialog.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.work_hours_listitem, parent, false);
        }

        // A new holder is filled by findViewById on each call, whether or not convertView was
        // recycled.
        ViewHolder holder = new ViewHolder();
        holder.llTimeDataContainer = (LinearLayout) convertView.findViewById(R.id.whll_llTimeDataContainer);
        holder.txt_inTime = (TextView) convertView.findViewById(R.id.txt_inTime);
        holder.txt_outTime = (TextView) convertView.findViewById(R.id.txt_outTime);
        holder.txt_duration = (TextView) convertView.findViewById(R.id.txt_duration);

        // The font asset is reloaded for every row and kept in face so the dialog can use it.
        face = Typeface.createFromAsset(mContext.getAssets(),
                "font/Roboto-Light_0.ttf");
        holder.txt_inTime.setTypeface(face);
        holder.txt_outTime.setTypeface(face);
        holder.txt_duration.setTypeface(face);

        convertView.setTag(holder);

        timeTrackItemReportVO = listTimeTrackItemReportVO.get(position);

        // Null fields render as " - "; the spans below replace this text only when a non-empty
        // string is present.
        holder.txt_inTime.setText(timeTrackItemReportVO.getInTimeString() != null ? timeTrackItemReportVO.getInTimeString() : " - ");
        holder.txt_outTime.setText(timeTrackItemReportVO.getOutTimeString() != null ? timeTrackItemReportVO.getOutTimeString() : " - ");
        holder.txt_duration.setText(timeTrackItemReportVO.getDurationString() != null ? timeTrackItemReportVO.getDurationString() : " - ");

        // Manual check-in rows are tinted red and recorded rows black; in both cases the last two
        // characters are greyed.
        if (timeTrackItemReportVO.isManualCheckIn()) {

            if (timeTrackItemReportVO.getInTimeString() != null && !TextUtils.isEmpty(timeTrackItemReportVO.getInTimeString())) {
                SpannableString spanString = new SpannableString(timeTrackItemReportVO.getInTimeString());
                // For an HH:mm:ss value such as 09:15:30 (length 8), the grey span covers indices
                // 6 to 8 ("30") and the red span indices 0 to 5 ("09:15"). The colon before the
                // seconds keeps the default colour.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#E0DEDE")), timeTrackItemReportVO.getInTimeString().length() - 2,
                        timeTrackItemReportVO.getInTimeString().length(), 0);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#d32f2f")), 0,
                        timeTrackItemReportVO.getInTimeString().length() - 3, 0);
                holder.txt_inTime.setText(spanString);
            }

            if (timeTrackItemReportVO.getOutTimeString() != null && !TextUtils.isEmpty(timeTrackItemReportVO.getOutTimeString())) {
                SpannableString spanString = new SpannableString(timeTrackItemReportVO.getOutTimeString());
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#E0DEDE")), timeTrackItemReportVO.getOutTimeString().length() - 2,
                        timeTrackItemReportVO.getOutTimeString().length(), 0);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#d32f2f")), 0,
                        timeTrackItemReportVO.getOutTimeString().length() - 3, 0);
                holder.txt_outTime.setText(spanString);
            }

            if (timeTrackItemReportVO.getDurationString() != null && !TextUtils.isEmpty(timeTrackItemReportVO.getDurationString())) {
                SpannableString spanString = new SpannableString(timeTrackItemReportVO.getDurationString());
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#E0DEDE")), timeTrackItemReportVO.getDurationString().length() - 2,
                        timeTrackItemReportVO.getDurationString().length(), 0);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#d32f2f")), 0,
                        timeTrackItemReportVO.getDurationString().length() - 3, 0);
                holder.txt_duration.setText(spanString);
            }
        } else {
            // Span indices go negative on strings shorter than three characters. Such exceptions
            // are logged here, and the plain text set above stays.
            try {
                // Rows other than the last get all three cells recoloured.
                if (position != listTimeTrackItemReportVO.size() - 1) {
                    if (timeTrackItemReportVO.getInTimeString() != null && !TextUtils.isEmpty(timeTrackItemReportVO.getInTimeString())) {
                        SpannableString spanString = new SpannableString(timeTrackItemReportVO.getInTimeString());
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#E0DEDE")), timeTrackItemReportVO.getInTimeString().length() - 2,
                                timeTrackItemReportVO.getInTimeString().length(), 0);
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0,
                                timeTrackItemReportVO.getInTimeString().length() - 3, 0);
                        holder.txt_inTime.setText(spanString);
                    }

                    if (timeTrackItemReportVO.getOutTimeString() != null && !TextUtils.isEmpty(timeTrackItemReportVO.getOutTimeString())) {
                        SpannableString spanString = new SpannableString(timeTrackItemReportVO.getOutTimeString());
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#E0DEDE")), timeTrackItemReportVO.getOutTimeString().length() - 2,
                                timeTrackItemReportVO.getOutTimeString().length(), 0);
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0,
                                timeTrackItemReportVO.getOutTimeString().length() - 3, 0);
                        holder.txt_outTime.setText(spanString);
                    }

                    if (timeTrackItemReportVO.getDurationString() != null && !TextUtils.isEmpty(timeTrackItemReportVO.getDurationString())) {
                        SpannableString spanString = new SpannableString(timeTrackItemReportVO.getDurationString());
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#E0DEDE")), timeTrackItemReportVO.getDurationString().length() - 2,
                                timeTrackItemReportVO.getDurationString().length(), 0);
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0,
                                timeTrackItemReportVO.getDurationString().length() - 3, 0);
                        holder.txt_duration.setText(spanString);
                    }
                } else {
                    // The summary row's out cell can hold a label rather than a time (the absent
                    // placeholder sets "Working Hrs."), so only its duration is recoloured.
                    if (timeTrackItemReportVO.getDurationString() != null && !TextUtils.isEmpty(timeTrackItemReportVO.getDurationString())) {
                        SpannableString spanString = new SpannableString(timeTrackItemReportVO.getDurationString());
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#E0DEDE")), timeTrackItemReportVO.getDurationString().length() - 2,
                                timeTrackItemReportVO.getDurationString().length(), 0);
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0,
                                timeTrackItemReportVO.getDurationString().length() - 3, 0);
                        holder.txt_duration.setText(spanString);
                    }
                }
            } catch (Exception ex) {
                Log.d("", "Timesheet time color ex=" + ex.getMessage());
            }
        }

        // Passing null as the family keeps only the bold style, replacing the Roboto face set
        // above on these two cells.
        if (position == (listTimeTrackItemReportVO.size() - 1)) {
            holder.txt_duration.setTypeface(null, Typeface.BOLD);
            holder.txt_outTime.setTypeface(null, Typeface.BOLD);
        }

        Date todayDate = new Date();
        // Editing is offered only when the shown employee is the logged-in one and the day is not
        // after now; a null date attaches nothing. Date.compareTo includes the time of day, so a
        // date value later than the current instant counts as future.
        if (selectedEmpId == employeeId && (date != null && date.compareTo(todayDate) <= 0)) {

            holder.txt_inTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!isHoliday) {
                        // On holidays taps do nothing, and only the first row's in cell reacts. A
                        // recorded day opens the before-first-check-in mode, with an open start
                        // and the first check-in as the end.
                        if (position == 0) {
                            if (!isAbsent) {
                                showCheckInDialog("--:--:--",
                                        listTimeTrackItemReportVO.get(position).getInTimeString(), position, true);
                            } else {
                                // Absent days use these fixed seed times. showCheckInDialog shifts
                                // them by one second inward, so the labels read 10:00:00 and
                                // 19:31:00.
                                showCheckInDialog("09:59:59", "19:31:01", position, false);
                            }
                        }
                    }
                }
            });

            holder.txt_outTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!isHoliday) {
                        if (!isAbsent) {
                            // Out-cell taps open the gap after this row. For rows before the last
                            // two, the gap runs from this row's check-out to the next row's
                            // check-in; for the row just before the summary, the end is left open.
                            // Example with four items (three sessions plus summary): positions 0
                            // and 1 use the next row's in time, position 2 is open-ended, and
                            // position 3 falls through both branches.
                            if (position < (getCount() - 2)) {
                                showCheckInDialog(listTimeTrackItemReportVO.get(position).getOutTimeString(),
                                        listTimeTrackItemReportVO.get(position + 1).getInTimeString(), position, false);
                            } else if (position < getCount() - 1) {
                                showCheckInDialog(listTimeTrackItemReportVO.get(position).getOutTimeString(),
                                        "--:--:--", position, false);
                            }
                        } else {
                            // Absent days offer a preset pair from the first row's out cell too,
                            // differing from the in-cell pair only in the out seed.
                            if (isAbsent) {
                                if (position == 0)
                                    showCheckInDialog("09:59:59", "19:30:01", position, false);
                            }
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Opens the manual check-in dialog for the interval between inTime and outTime, either of
     * which may be missing (null or containing '-'). isInEditable selects the
     * before-first-check-in mode and isAbsent the free-entry mode; otherwise the
     * gap-after-a-session mode applies. Each mode wires its own picker listeners, and all of them
     * share the Submit and Cancel handlers.
     */
    private void showCheckInDialog(String inTime, String outTime, final int selectedPosition, boolean isInEditable) {

        // Null becomes "-" so every later check can use contains("-") as the no-time test;
        // "--:--:--" passes the same test.
        if (outTime == null)
            outTime = "-";

        if (inTime == null)
            inTime = "-";

        // Missing ends become 00:00:00 Time objects. These are mutable, and the picker callbacks
        // below write into them, so they carry the latest picked value across picker openings.
        // Time.valueOf needs an hh:mm:ss string and throws IllegalArgumentException on anything
        // else.
        final Time finalInTime = !inTime.contains("-") ? Time.valueOf(inTime) : new Time(0, 0, 0);
        final String finalOutTime = outTime;
        final Time finalOutTime1;
        if (!finalOutTime.contains("-")) {
            finalOutTime1 = Time.valueOf(finalOutTime);
        } else {
            finalOutTime1 = new Time(0, 0, 0);
        }

        final Dialog dialog = new Dialog(mContext, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_in_dialog_layout);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp;
        if (window != null) {
            wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.cidl_tvTitle);
        // These assignments overwrite the adapter's fields, so submit and validation read this
        // dialog's views from now on.
        tvInTime = (TextView) dialog.findViewById(R.id.cidl_tvInTime);
        tvOutTime = (TextView) dialog.findViewById(R.id.cidl_tvOutTime);
        tvDuration = (TextView) dialog.findViewById(R.id.cidl_tvDuration);
        tvSubmit = (TextView) dialog.findViewById(R.id.cidl_tvSubmit);
        tvCancel = (TextView) dialog.findViewById(R.id.cidl_tvCancel);
        etRemarks = (EditText) dialog.findViewById(R.id.cidl_etRemarks);
        spCheckInTypes = (Spinner) dialog.findViewById(R.id.cidl_spCheckInType);

        // When both ends exist, the durations below replace this first one, because both ends are
        // shifted by one second first.
        if (!finalOutTime.contains("-") && !inTime.contains("-")) {
            CustomTime timeDuration = timeDifference(finalOutTime1, finalInTime);
            tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
        }

        // The start is moved one second later so the manual interval does not touch the recorded
        // check-out. Example: a check-out of 13:00:00 shows as 13:00:01.
        if (!inTime.contains("-")) {

            CustomTime timeDuration = new CustomTime(finalInTime.getHours(), finalInTime.getMinutes(), finalInTime.getSeconds());
            timeDuration.incrementTime();
            finalInTime.setHours(timeDuration.hours);
            finalInTime.setMinutes(timeDuration.minutes);
            finalInTime.setSeconds(timeDuration.seconds);

            String time = String.format("%02d:%02d:%02d", finalInTime.getHours(), finalInTime.getMinutes(), finalInTime.getSeconds());
            tvInTime.setText(time);

            if (!finalOutTime.contains("-")) {
                timeDuration = timeDifference(finalOutTime1, finalInTime);
                tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
            }
        } else {
            tvInTime.setText("--:--:--");
            tvDuration.setText("00:00:00");
        }

        // The end is moved one second earlier for the same reason. Example: a next check-in of
        // 14:00:00 shows as 13:59:59, and with the start at 13:00:01 the duration becomes
        // 00:59:58. When either end is missing, the duration label is reset to 00:00:00.
        if (!finalOutTime.contains("-")) {

            CustomTime timeDuration = new CustomTime(finalOutTime1.getHours(), finalOutTime1.getMinutes(), finalOutTime1.getSeconds());
            timeDuration.decrementTime();
            finalOutTime1.setHours(timeDuration.hours);
            finalOutTime1.setMinutes(timeDuration.minutes);
            finalOutTime1.setSeconds(timeDuration.seconds);

            String time = String.format("%02d:%02d:%02d", finalOutTime1.getHours(), finalOutTime1.getMinutes(), finalOutTime1.getSeconds());
            tvOutTime.setText(time);

            if (!inTime.contains("-")) {
                timeDuration = timeDifference(finalOutTime1, finalInTime);
                tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
            }
        } else {
            tvOutTime.setText("--:--:--");
            tvDuration.setText("00:00:00");
        }

        // Labels appear in this order. The submit handler maps position 0 to type 4 and sends the
        // others as their position, so Client Meeting is 1, Office Work 2 and Event 3.
        List<String> listCheckInTypes = new ArrayList<>();
        listCheckInTypes.add("Work from Home");
        listCheckInTypes.add("Client Meeting");
        listCheckInTypes.add("Office Work");
        listCheckInTypes.add("Event");

        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.manual_checkin_type_spinner_row, listCheckInTypes);

        spCheckInTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spCheckInTypes.setAdapter(adapter);
        spCheckInTypes.setSelection(0);

        // Set typefaces
        tvTitle.setTypeface(face, Typeface.BOLD);
        tvInTime.setTypeface(face);
        tvOutTime.setTypeface(face);
        tvDuration.setTypeface(face);
        tvSubmit.setTypeface(face);
        tvCancel.setTypeface(face);

        // Gap-after-a-session mode: finalInTime starts one second after this row's check-out.
        // finalOutTime1 starts one second before the next check-in, or at 00:00:00 when the end is
        // open.
        if (!isAbsent && !isInEditable) {
            tvInTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker opens at the current start value, which reflects any earlier
                    // pick.
                    new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {

                            // The pick is written into the shared Time before any check, so a
                            // rejected value still becomes the start that later pickers open at
                            // and compare against.
                            finalInTime.setHours(hourOfDay);
                            finalInTime.setMinutes(minute);
                            finalInTime.setSeconds(seconds);

                            if (!tvOutTime.getText().toString().contains("-")) {
                                // This branch covers a night shift, a start not before the out
                                // label, or a row with no check-out. Outside night shift it
                                // changes no label: it shows an error only when the start is after
                                // the out label and the row has a check-out. On a night shift it
                                // shows the pick without recomputing the duration.
                                if (isNightShift || !finalInTime.before(Time.valueOf(tvOutTime.getText().toString().trim())) || listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString() == null) {
                                    if (finalInTime.after(Time.valueOf(tvOutTime.getText().toString().trim())) && listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString() != null && !isNightShift) {
                                        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-In time must be less then Check-Out time", false);
                                    }

                                    if (isNightShift) {
                                        String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                        tvInTime.setText(time);
                                    }

                                } else {

                                    // Here the start is before the out label and the row has a
                                    // check-out. Operator grouping makes this read as (first row
                                    // and start before the row's check-out) or (start equal to it,
                                    // for any row). Either case is rejected as overlapping the
                                    // recorded check-out.
                                    if (!isNightShift && (selectedPosition == 0 && listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString() != null && (finalInTime.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString()))) < 0 || finalInTime.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString())) == 0)) {
                                        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-In time must be greater then previous Check-Out time", false);
                                    } else if (!(!isNightShift && (selectedPosition != 0 && (finalInTime.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString())) < 0 || finalInTime.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString())) == 0)))) {

                                        // Reached only when the start is after the row's
                                        // check-out. The label is set and the duration is
                                        // recomputed against the out label's text. Example: out
                                        // label 13:59:59, pick 13:30:00 gives 00:29:59.
                                        String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                        tvInTime.setText(time);

                                        CustomTime timeDuration1 = timeDifference(Time.valueOf(tvOutTime.getText().toString().trim()), finalInTime);
                                        tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration1.hours, timeDuration1.minutes, timeDuration1.seconds));
                                    } else {

                                        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-In time must be greater then previous Check-Out time", false);

                                    }
                                }
                            } else if (!isNightShift && (listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString() != null && (finalInTime.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString())) < 0 || finalInTime.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString())) == 0))) {
                                // The out label is open here. Outside night shift, a start at or
                                // before the row's check-out is rejected.
                                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-In time must be greater then previous Check-Out time", false);
                            } else {
                                // finalOutTime1 is still 00:00:00 while the end is open, so
                                // timeDifference gets a negative span and clamps it, and the
                                // duration shows 00:00:00 until an end is picked.
                                String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                tvInTime.setText(time);

                                CustomTime timeDuration = timeDifference(finalOutTime1, finalInTime);
                                tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
                            }
                        }
                    }, finalInTime.getHours(), finalInTime.getMinutes(), finalInTime.getSeconds(), true).show();
                }
            });

            // Out-end picker for this mode. Which picker opens depends on whether the seeded end
            // came from a next check-in.
            tvOutTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A seeded end means a following session exists; the picker opens at the
                    // current end value.
                    if (!finalOutTime.contains("-")) {
                        new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
                                // As with the start, the pick is stored before validation, so a
                                // rejected end still changes finalOutTime1.
                                finalOutTime1.setHours(hourOfDay);
                                finalOutTime1.setMinutes(minute);
                                finalOutTime1.setSeconds(seconds);

                                if (!isNightShift) {

                                    // Outside night shift, the end must be after the start and
                                    // before the next row's check-in. Example: start 13:00:01 and
                                    // next check-in 14:00:00. A pick of 13:45:00 is shown with
                                    // duration 00:44:59, while 14:00:00 or later is rejected.
                                    if (finalOutTime1.after(finalInTime) && listTimeTrackItemReportVO.get(selectedPosition).getInTimeString() != null) {
                                        if (selectedPosition < (getCount() - 1) && !isNightShift && (finalOutTime1.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition + 1).getInTimeString())) > 0 || finalOutTime1.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition + 1).getInTimeString())) == 0)) {
                                            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be less then next Check-In time", false);
                                        } else if (selectedPosition == 0 && !isNightShift && listTimeTrackItemReportVO.get(selectedPosition + 1).getInTimeString() != null && (finalOutTime1.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition + 1).getInTimeString())) > 0 || finalOutTime1.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(selectedPosition + 1).getInTimeString())) == 0)) {
                                            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be less then next Check-In time", false);
                                        } else {

                                            String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                            tvOutTime.setText(time);

                                            CustomTime timeDuration = timeDifference(finalOutTime1, finalInTime);
                                            tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
                                        }
                                    } else if (listTimeTrackItemReportVO.get(selectedPosition).getInTimeString() != null && !isNightShift) {
                                        // An end at or before the start is rejected; when the row
                                        // has no check-in string, nothing is shown at all.
                                        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be greater then Check-In time", false);
                                    }
                                } else {
                                    // On a night shift any end is shown, with no duration update.
                                    String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                    tvOutTime.setText(time);
                                }
                            }
                        }, finalOutTime1.getHours(), finalOutTime1.getMinutes(), finalOutTime1.getSeconds(), true).show();

                    } else {
                        // Open end: the picker starts at 00:00:00 and, outside night shift,
                        // accepts any time after finalInTime. The pick is kept only in the label,
                        // not in finalOutTime1.
                        new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
                                if (!isNightShift) {
                                    if (new Time(hourOfDay, minute, seconds).after(finalInTime)) {

                                        String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                        tvOutTime.setText(time);

                                        CustomTime timeDuration = timeDifference(new Time(hourOfDay, minute, seconds), finalInTime);
                                        tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
                                    } else {
                                        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be greater then Check-In time", false);
                                    }
                                } else {
                                    String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                    tvOutTime.setText(time);
                                }
                            }
                        }, 0, 0, 0, true).show();
                    }
                }
            });
        } else if (!isAbsent && isInEditable) {
            // In this mode the out end starts as the first recorded check-in minus one second. The
            // in pick must come before the current out label; on a night shift it is shown without
            // that check.
            tvInTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {

                            // As in the other modes, the shared start value changes before it is
                            // checked.
                            finalInTime.setHours(hourOfDay);
                            finalInTime.setMinutes(minute);
                            finalInTime.setSeconds(seconds);

                            if (!isNightShift) {

                                if (!tvOutTime.getText().toString().contains("-")) {
                                    // An in pick equal to the out label, or a later one on a row
                                    // with no check-out, changes nothing and shows no message.
                                    if (!finalInTime.before(Time.valueOf(tvOutTime.getText().toString().trim())) || isNightShift) {
                                        if (finalInTime.after(Time.valueOf(tvOutTime.getText().toString().trim())) && listTimeTrackItemReportVO.get(selectedPosition).getOutTimeString() != null && !isNightShift) {
                                            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-In time must be less then Check-Out time", false);
                                        }
                                    } else {

                                        String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                        tvInTime.setText(time);

                                        CustomTime timeDuration = timeDifference(Time.valueOf(tvOutTime.getText().toString().trim()), finalInTime);
                                        tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
                                    }
                                } else {
                                    // With no out label, the start is shown as picked and the
                                    // duration label is left as it was.
                                    String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                    tvInTime.setText(time);
                                }
                            } else {
                                String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                tvInTime.setText(time);
                            }
                        }
                    }, finalInTime.getHours(), finalInTime.getMinutes(), finalInTime.getSeconds(), true).show();
                }
            });

            tvOutTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens at the current end when the start label holds a time,
                    // otherwise at 00:00:00. In both cases, outside night shift, the end must come
                    // before the first recorded check-in.
                    if (!tvInTime.getText().toString().contains("-")) {

                        new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
                                finalOutTime1.setHours(hourOfDay);
                                finalOutTime1.setMinutes(minute);
                                finalOutTime1.setSeconds(seconds);

                                if (!isNightShift) {

                                    // Example: first check-in 09:30:00 and start 08:00:00. An end
                                    // of 09:00:00 gives a duration of 01:00:00, while 09:30:00 or
                                    // later is rejected.
                                    if (finalOutTime1.after(finalInTime)) {
                                        if (listTimeTrackItemReportVO.get(0).getInTimeString() != null && !isNightShift && (finalOutTime1.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(0).getInTimeString())) > 0 || finalOutTime1.compareTo(Time.valueOf(listTimeTrackItemReportVO.get(0).getInTimeString())) == 0)) {
                                            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be less then next Check-In time", false);
                                        } else {
                                            String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                            tvOutTime.setText(time);

                                            CustomTime timeDuration = timeDifference(finalOutTime1, finalInTime);
                                            tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
                                        }
                                    } else {
                                        if (listTimeTrackItemReportVO.get(selectedPosition).getInTimeString() != null && !isNightShift) {
                                            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be greater then Check-In time", false);
                                        }
                                    }
                                } else {
                                    String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                    tvOutTime.setText(time);
                                }
                            }
                        }, finalOutTime1.getHours(), finalOutTime1.getMinutes(), finalOutTime1.getSeconds(), true).show();
                    } else {
                        // This variant builds a new Time from the pick without storing it in
                        // finalOutTime1. It tests the first-check-in limit before the order
                        // against the start.
                        new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
                                if (!isNightShift) {
                                    if (listTimeTrackItemReportVO.get(0).getInTimeString() != null && (new Time(hourOfDay, minute, seconds).compareTo(Time.valueOf(listTimeTrackItemReportVO.get(0).getInTimeString())) > 0 || new Time(hourOfDay, minute, seconds).compareTo(Time.valueOf(listTimeTrackItemReportVO.get(0).getInTimeString())) == 0)) {
                                        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be less then next Check-In time", false);
                                    } else if (new Time(hourOfDay, minute, seconds).after(finalInTime)) {
                                        String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                        tvOutTime.setText(time);

                                        CustomTime timeDuration = timeDifference(new Time(hourOfDay, minute, seconds), finalInTime);
                                        tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));

                                    } else {
                                        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be greater then Check-In time", false);
                                    }
                                } else {
                                    String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                    tvOutTime.setText(time);
                                }
                            }
                        }, 0, 0, 0, true).show();
                    }
                }
            });
        } else {
            // Absent-day mode: both ends are free, but outside night shift the start must come
            // before the out label and the end after the start. There are no recorded sessions to
            // compare against.
            tvInTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
                            finalInTime.setHours(hourOfDay);
                            finalInTime.setMinutes(minute);
                            finalInTime.setSeconds(seconds);

                            if (!isNightShift) {

                                if (!tvOutTime.getText().toString().contains("-")) {
                                    // An in pick equal to the out label is rejected here too, with
                                    // a message, unlike the before-first-check-in mode.
                                    if (!finalInTime.before(Time.valueOf(tvOutTime.getText().toString())) || isNightShift) {
                                        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-In time must be less then Check-Out time", false);

                                    } else {

                                        String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                        tvInTime.setText(time);

                                        CustomTime timeDuration = timeDifference(Time.valueOf(tvOutTime.getText().toString()), finalInTime);
                                        tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
                                    }
                                } else {
                                    String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                    tvInTime.setText(time);

                                    CustomTime timeDuration = timeDifference(Time.valueOf(tvOutTime.getText().toString()), finalInTime);
                                    tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
                                }
                            } else {
                                String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                tvInTime.setText(time);
                            }
                        }
                    }, finalInTime.getHours(), finalInTime.getMinutes(), finalInTime.getSeconds(), true).show();

                }
            });

            tvOutTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Absent-day presets always seed an end, so this branch opens the picker at
                    // the current end.
                    if (!finalOutTime.contains("-")) {

                        new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
                                finalOutTime1.setHours(hourOfDay);
                                finalOutTime1.setMinutes(minute);
                                finalOutTime1.setSeconds(seconds);

                                // The end is compared with the start label's text rather than
                                // finalInTime. On a night shift any end is accepted, and the
                                // duration is still recomputed, clamping to 00:00:00 when the end
                                // is earlier.
                                if (finalOutTime1.after(Time.valueOf(tvInTime.getText().toString())) || isNightShift) {
                                    String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                    tvOutTime.setText(time);

                                    CustomTime timeDuration = timeDifference(finalOutTime1, Time.valueOf(tvInTime.getText().toString()));
                                    tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));
                                } else {
                                    Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be greater then Check-In time", false);
                                }
                            }
                        }, finalOutTime1.getHours(), finalOutTime1.getMinutes(), finalOutTime1.getSeconds(), true).show();
                    } else {
                        new MyTimePickerDialog(mContext, new MyTimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
                                // Unseeded end: the picker opens at 00:00:00 and compares against
                                // finalInTime; the pick is kept only in the label.
                                if (new Time(hourOfDay, minute, seconds).after(finalInTime) || isNightShift) {
                                    String time = String.format("%02d:%02d:%02d", hourOfDay, minute, seconds);
                                    tvOutTime.setText(time);

                                    CustomTime timeDuration = timeDifference(new Time(hourOfDay, minute, seconds), finalInTime);
                                    tvDuration.setText(String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes, timeDuration.seconds));

                                } else {
                                    Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Check-Out time must be greater then Check-In time", false);
                                }
                            }
                        }, 0, 0, 0, true).show();
                    }
                }
            });
        }

        // Submit snapshots the labels, type and remarks into fields, closes the dialog and sends.
        // An invalid form keeps the dialog open and shows an error message over it.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    selectedInTime = tvInTime.getText().toString().trim();
                    selectedOutTime = tvOutTime.getText().toString().trim();

                    if (spCheckInTypes.getSelectedItemPosition() == 0)
                        selectedCheckInType = 4;
                    else
                        selectedCheckInType = spCheckInTypes.getSelectedItemPosition();

                    checkInRemarks = etRemarks.getText().toString().trim();

                    // submitCheckInTime reads the snapshot fields, so they must be set before this
                    // call.
                    dialog.dismiss();
                    submitCheckInTime();
                }
            }
        });

        // Cancel discards the dialog without sending. A new dialog reseeds its own Time values, so
        // nothing carries over.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Returns outTime minus inTime as hours, minutes and seconds using column subtraction with
     * borrows, without wrapping past midnight. Example: 14:05:10 minus 13:50:20 borrows a minute
     * (10 s becomes 70, giving 50 s), then an hour (4 min becomes 64, giving 14 min), and leaves 0
     * h, i.e. 00:14:50.
     */
    private CustomTime timeDifference(Time outTime, Time inTime) {
        CustomTime difference = new CustomTime(0, 0, 0);

        CustomTime outTime1 = new CustomTime(outTime.getHours(), outTime.getMinutes(), outTime.getSeconds());
        CustomTime inTime1 = new CustomTime(inTime.getHours(), inTime.getMinutes(), inTime.getSeconds());

        // Borrowing works on CustomTime copies, so the caller's Time objects are not changed.
        if (inTime1.seconds > outTime1.seconds) {
            outTime1.minutes--;
            outTime1.seconds += 60;
        }

        difference.seconds = outTime1.seconds - inTime1.seconds;

        if (inTime1.minutes > outTime1.minutes) {
            outTime1.hours--;
            outTime1.minutes += 60;
        }

        difference.minutes = outTime1.minutes - inTime1.minutes;

        difference.hours = outTime1.hours - inTime1.hours;

        // Any negative part zeroes the whole result. Example: 08:00:00 minus 09:00:00 gives -1 h
        // and is reported as 00:00:00, so a reversed or overnight pair shows zero duration.
        if(difference.hours<0 || difference.minutes<0 || difference.seconds<0){
            difference.hours = 0;
            difference.minutes = 0;
            difference.seconds = 0;
        }

        return difference;
    }

    /**
     * Mutable hours-minutes-seconds triple used for the dialog's one-second shifts and for
     * durations. As an inner class, each instance keeps a reference to the adapter.
     */
    public class CustomTime {
        int hours, minutes, seconds;

        public CustomTime(int hours, int minutes, int seconds) {
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
        }

        /**
         * Adds one second with carries into minutes and hours. Hours are not capped, so 23:59:59
         * becomes 24:00:00 before the caller writes it into a Time.
         */
        public void incrementTime() {
            this.seconds++;
            if (this.seconds == 60) {
                this.minutes++;
                this.seconds = 0;

                if (this.minutes == 60) {
                    this.hours++;
                    this.minutes = 0;
                }
            }
        }

        /**
         * Subtracts one second with borrows. Hours are not floored at zero, so 00:00:00 becomes
         * -1:59:59.
         */
        public void decrementTime() {
            this.seconds--;

            if (this.seconds < 0) {
                this.minutes--;
                this.seconds = 59;

                if (this.minutes < 0) {
                    this.hours--;
                    this.minutes = 59;
                }
            }
        }

        /**
         * Prints unpadded fields such as 9:5:3; the dialog code formats with %02d instead.
         */
        @Override
        public String toString() {
            return this.hours + ":" + this.minutes + ":" + this.seconds;
        }
    }

    /**
     * Checks the dialog's labels in a fixed order and shows the message for the first failure.
     * Returns true only when every check passes.
     */
    private boolean validateInputs() {
        boolean isInputsValid = false;
        CustomTime spentTime = new CustomTime(0, 0, 0);

        // The span is computed only when both labels hold times and otherwise stays 00:00:00. The
        // missing-label checks come first, so that default is never judged.
        if (!tvInTime.getText().toString().contains("-") && !tvOutTime.getText().toString().contains("-")) {
            spentTime = timeDifference(Time.valueOf(tvOutTime.getText().toString()), Time.valueOf(tvInTime.getText().toString()));
        }

        // Outside night shift, a span with zero hours and under ten minutes is rejected. For
        // example, 13:00:01 to 13:09:59 gives 00:09:58 and fails, while 13:00:01 to 13:11:01 gives
        // 00:11:00 and passes. A reversed pair clamps to 00:00:00 in timeDifference and so fails
        // the same rule.
        if (tvInTime.getText().toString().contains("-")) {
            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Please set In time.", false);
        } else if (tvOutTime.getText().toString().contains("-")) {
            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Please set Out time.", false);
        } else if (TextUtils.isEmpty(etRemarks.getText().toString().trim())) {
            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Please enter the remarks.", false);
        } else if (spentTime.hours == 0 && spentTime.minutes < 10 && !isNightShift) {
            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "In/Out time difference must be at least 10 minutes.", false);
        } else if (spentTime.hours < 0 && !isNightShift) {
            Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "In time must be less then Out time.", false);
        } else {
            isInputsValid = true;
        }

        return isInputsValid;
    }


    /*
     * This method will call the API to submit the manual checkin
     */
    private void submitCheckInTime() {
        // Sends only when the network check passes. Any exception while building or starting the
        // request is printed, and the user sees no message.
        try {
            if (Utils.isNetworkAvailable(mContext)) {

                // Made non-cancelable so the back key cannot dismiss it while the request runs. It
                // is passed to HttpAsync together with this adapter as the callback.
                mProgressDialog = Utils.showProgressDialog(mContext, null, "Loading...");
                mProgressDialog.setCancelable(false);

                String cUrl = PeoplActiveApplication.getBaseServerUrl() + "attendanceAPI/manualCheckIn";

                // Build the manual check-in request body
                ManualCheckInRequest manualCheckInRequest = new ManualCheckInRequest();
                // The logged-in employee's id is sent. Dialogs open only when it equals
                // selectedEmpId, so it matches the shown record.
                manualCheckInRequest.setEmployeeInfoId(employeeId);
                manualCheckInRequest.setCheckInType(selectedCheckInType);
                // The whole date-time is sent in an ISO-style pattern with an English locale. The
                // in and out times go as the HH:mm:ss label text.
                manualCheckInRequest.setCheckInDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(date));
                manualCheckInRequest.setInTime(selectedInTime);
                manualCheckInRequest.setOutTime(selectedOutTime);
                manualCheckInRequest.setRemarks(checkInRemarks);

                Gson objGson = new Gson();
                String wsBody = objGson.toJson(manualCheckInRequest);

                // Request code 1034 ties this call to the matching case in onResponse.
                HttpAsync mAsyncTask = new HttpAsync(cUrl, wsBody, 1034, "POST", InOutHoursAdapter.this, mProgressDialog);
                mAsyncTask.execute();
            } else {
                Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_networkError), false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Handles only request code 1034; responses with any other code are ignored.
     */
    @Override
    public void onResponse(String objResponse, int apirequestcode) {
        switch (apirequestcode) {
            case 1034:
                System.out.println("-------- onResponse ---------");

                Gson objGson = new Gson();
                // Parsed into BaseResponse; only its code and message are read.
                BaseResponse objWSResponse = objGson.fromJson(objResponse, BaseResponse.class);

                // Code 200 confirms the request and reloads the month containing the date, so the
                // list is rebuilt from fresh data. 202 and every other code show the server's
                // message.
                if (objWSResponse.getCode() == 200) {
                    Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), "Request submitted successfully.", false);

                    // Formatted as dd-MMMM-yyyy in the default locale, which is the key passed to
                    // getMonthAttendance.
                    String dateAsString = selecteddateFormatter.format(date);
                    attendanceCallback.getMonthAttendance(dateAsString);
                } else if (objWSResponse.getCode() == 202) {
                    Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), objWSResponse.getMessage(), false);
                } else {
                    Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), objWSResponse.getMessage(), false);
                }
                break;
        }
    }

    /**
     * Errors show a fixed string from resources regardless of the body or status code; the body is
     * only printed.
     */
    @Override
    public void onResponseError(String objResponse, int apirequestcode, int nApiStatusCode) {
        System.out.println("InOut manualcheckin : onREsponseError --------" + objResponse);
        Utils.showDialog(Constant.DLG_NO_ACTION, mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.str_empInfoError), false);
    }

    /**
     * Holds one row's three time cells and their container; each getView call fills a new one.
     */
    static class ViewHolder {
        LinearLayout llTimeDataContainer;
        TextView txt_inTime, txt_outTime, txt_duration;
    }

}
