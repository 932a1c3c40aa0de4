/*
 * Builds a month grid of day cells for an attendance calendar, seven cells per row starting on
 * Sunday, and hands day taps to a fragment that shows that day's timesheet. The constructor fixes
 * the highlighted date and calls printMonth, which fills a list of "day-COLOR-Month-year" strings:
 * grey days of the previous month up to the first weekday, then the month's own days, then
 * next-month days to complete the last week. getView splits each string, styles the cell from the
 * attendance entry for that day (the list is indexed by day of month minus one) and tags the cell
 * with its grid position, day index and date, which onClick reads back. Selection lives in the
 * AttendanceResponse flags and in mPosition and isClicked, while mOffsetDatesPosition, the grid
 * position of day 1, is set during the first bind and is what turns positions into day indexes.
 */
package com.cc.peoplactive.adapter.attendance;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AttendanceCallback;
import com.cc.peoplactive.fragment.AttendanceFragment;
import com.cc.peoplactive.response.AttendanceResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as both the grid's data source and the click listener for every cell's bottom layout, so
 * one instance's fields carry selection across clicks and rebinds.
 */
public class GridCellAdapter extends BaseAdapter implements OnClickListener {
    private static final int DAY_OFFSET = 1;
    private static final String tag = "GridCellAdapter";

    private View eventDot; // For single dot
    private LinearLayout gridCellParent;

    /**
     * Receives the tapped view in onClick before any selection state changes.
     */
    private AttendanceCallback attendanceCallback;


    /**
     * Constructor used to initialize the GridCellAdapter instance.
     */
    public GridCellAdapter(Context context, int textViewResourceId, int month,
                           int year, List<AttendanceResponse> attendanceResponseList, AttendanceFragment attendanceFragment, String currentDate, AttendanceCallback attendanceCallback) {
        this.attendanceFragment = attendanceFragment;
        this.mContext = context;
        this.list = new ArrayList<String>();
        this.attendanceCallback = attendanceCallback;
        // Loaded once here for showDialog; getView loads its own copy on each bind.
        face = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");
        isFirstBind = true;
        Log.d(tag, "==> Passed in Date FOR Month: " + month + " " + "Year: " + year);
        Calendar calendar = Calendar.getInstance();
        try {
            // An empty date means today, but only the date string is set in this branch; the
            // day-of-month and week-day fields are left as they are.
            if (TextUtils.isEmpty(currentDate)) {
                this.currentDate = selecteddateFormatter.format(calendar.getTimeInMillis());
            } else {
                this.currentDate = currentDate;
                // Parsing uses the full-month pattern, e.g. "05-March-2024", and the parsed day
                // then drives which cell is marked BLUE in printMonth.
                calendar.setTime(selecteddateFormatter.parse(currentDate));
                setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
                setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
        }
        Log.d(tag, "New Calendar:= " + calendar.getTime().toString());
        Log.d(tag, "CurrentDayOfWeek :" + getCurrentWeekDay());
        Log.d(tag, "CurrentDayOfMonth :" + getCurrentDayOfMonth());

        // Print Month
        printMonth(month, year);
        // No cell has been bound yet, so the offset is still its field default of 2 when it is
        // added here.
        mPosition = getCurrentDayOfMonth();
        mPosition += mOffsetDatesPosition;
        // Kept by reference; the selection flags set on its entries are what getView reads when it
        // rebinds.
        this.attendanceResponseList = attendanceResponseList;

    }

    /**
     * Index 0 is January, matching Calendar's zero-based months.
     */
    private String getMonthAsString(int i) {
        return months[i];
    }

    /**
     * Index 0 is Sunday, so callers pass DAY_OF_WEEK minus one.
     */
    private String getWeekDayAsString(int i) {
        return weekdays[i];
    }

    /**
     * Holds non-leap lengths; printMonth adds the leap day itself.
     */
    private int getNumberOfDaysOfMonth(int i) {
        return daysOfMonth[i];
    }

    /**
     * Returns the raw encoded string for the cell, not a date object.
     */
    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Builds the list of day cells for the given month and year.
     */
    private void printMonth(int mm, int yy) {
        // The number of days to leave blank at
        // the start of this month.
        int trailingSpaces = 0;
        int leadSpaces = 0;
        int daysInPrevMonth = 0;
        int prevMonth = 0;
        int prevYear = 0;
        int nextMonth = 0;
        int nextYear = 0;

        // mm is one-based (1 is January), while Calendar and the lookup tables are zero-based.
        int currentMonth = mm - 1;
        daysInMonth = getNumberOfDaysOfMonth(currentMonth);

        this.currentMonth = currentMonth;
        GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);

        // December wraps the next month to January of yy+1 and January wraps the previous month to
        // December of yy-1; every other month keeps both neighbours in yy.
        if (currentMonth == 11) {
            prevMonth = currentMonth - 1;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 0;
            prevYear = yy;
            nextYear = yy + 1;
        } else if (currentMonth == 0) {
            prevMonth = 11;
            prevYear = yy - 1;
            nextYear = yy;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 1;
        } else {
            prevMonth = currentMonth - 1;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = currentMonth + 1;
            nextYear = yy;
            prevYear = yy;
        }

        // DAY_OF_WEEK is 1 for Sunday, so this is 0 to 6 and equals the number of previous-month
        // cells before day 1; a month starting on Wednesday gets 3.
        int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Trailing Month days
        trailingSpaces = currentWeekDay;
        Log.d(tag, "Week Day:" + currentWeekDay + " is " + getWeekDayAsString(currentWeekDay));
        Log.d(tag, "No. Trailing space to Add: " + trailingSpaces);
        Log.d(tag, "No. of Days in Previous Month: " + daysInPrevMonth);

        // In a leap year the extra day goes to February itself or, for a March grid, to the
        // previous month's count.
        if (cal.isLeapYear(cal.get(Calendar.YEAR)))
            if (mm == 2)
                ++daysInMonth;
            else if (mm == 3)
                ++daysInPrevMonth;

        // Trailing Month days
        for (int i = 0; i < trailingSpaces; i++) {
            // Counts up to the previous month's last day: with 30 days before and 3 spaces it adds
            // 28, 29 and 30. These are never below 23, so no grey leading cell shows day 1.
            list.add(String.valueOf((daysInPrevMonth - trailingSpaces + 1)
                    + i) + "-GREY" + "-" + getMonthAsString(prevMonth) + "-" + prevYear);
        }

        // Current Month Days
        for (int i = 1; i <= daysInMonth; i++) {
            Date mmm = new Date();
            System.out.println("currentMonth >> " + currentMonth + " >> " + mmm.getMonth());
            // Only the month is compared with the device clock, not the year.
            if (i == getCurrentDayOfMonth() && currentMonth == new Date().getMonth()) {
                list.add(String.valueOf(i) + "-BLUE" + "-" + getMonthAsString(currentMonth) + "-" + yy);
            } else {
                list.add(String.valueOf(i) + "-WHITE" + "-" + getMonthAsString(currentMonth) + "-" + yy);
            }
        }

        // Leading Month days
        for (int i = 0; i < list.size() % 7; i++) {
            list.add(String.valueOf(i + 1) + "-GREY" + "-" + getMonthAsString(nextMonth) + "-" + nextYear);
        }
    }

    int bindCount = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        bindCount++;
        // Inflate the grid cell layout when no view can be reused
        View view = convertView;
        try {


            // Inflates only when there is no recycled view to reuse.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.screen_gridcell, parent, false);
            }
            // These fields are overwritten on every bind, so afterwards they point at the last
            // cell bound rather than at any given day.
            gridcell = (TextView) view.findViewById(R.id.calendar_day_gridcell);
            workHr_per_day = (TextView) view.findViewById(R.id.workHr_per_day);
            dotView = view.findViewById(R.id.calendar_day_indicator);
            eventDot = view.findViewById(R.id.event_day_dot);
            gridCellParent = (LinearLayout) view.findViewById(R.id.frameLayout);

            mainParent = (RelativeLayout) view.findViewById(R.id.rlBottom);
            // This local shadows the field of the same name for the rest of the method.
            final Typeface face = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light_0.ttf");
            workHr_per_day.setTypeface(face);
            gridcell.setTypeface(face);

            workHr_per_day.setTypeface(face);
            // Taps are taken on the bottom layout, whose tag is filled at the end of this method.
            mainParent.setOnClickListener(this);

                    // Splits into day, color, month name and year; the color part is not read
                    // here.
                    String[] day_color = list.get(position).split("-");
                    String day = day_color[0];

                    String month = day_color[2];
                    String year = day_color[3];
            // Grey leading cells never hold day 1, so when positions bind from the top this
            // records the grid index of the month's first day, and position minus this value
            // becomes the zero-based day index.
            if (day.equalsIgnoreCase("1")  && isFirstBind ) {
                isFirstBind = false;
                mOffsetDatesPosition= position;
                Log.d("" , "mOffset = "+mOffsetDatesPosition);
            }
                    gridcell.setTag(day + "-" + month + "-" + year);
                    gridcell.setText(day);
                    // The English MMM pattern also accepts full month names when parsing, so
                    // "7-March-2024" parses; it is then reformatted as "07-March-2024" to match
                    // the shape of currentDate.
                    Date parsedDate =  dateFormatter.parse(gridcell.getTag().toString());
                    String parseDate= selecteddateFormatter.format(parsedDate);
            // This block runs once, the first time the currentDate cell is bound, unless a click
            // has already set isClicked.
            if (currentDate.equalsIgnoreCase(parseDate) && !isClicked) {
                isClicked = true;
                Log.e("Gridcell","In If currentDate -->"+currentDate + " parseDate -->"+ parseDate);
                Calendar mCal = Calendar.getInstance();
                mCal.setTime(parsedDate);
                mainParent.setSelected(true);
                // Marks the current date's entry and rebinds so the cell picks up the selected
                // background.
                attendanceResponseList.get(position-mOffsetDatesPosition).setSelected(true);
                Log.e("Gridcell","viewTimeSheet called");
                notifyDataSetChanged();
                // After 200 ms the fragment gets the timesheet and header for this day, looked up
                // by day of month minus one rather than by grid position.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        attendanceFragment.viewTimeSheet(attendanceResponseList.get(parsedDate.getDate()-1));
                            String less = attendanceResponseList.get(parsedDate.getDate()-1).getLessWorkMessage();
                            // The header date is currentDate with dashes turned into spaces, and
                            // the weekday name comes from mCal with Sunday at index 0.
                            attendanceFragment.displayTimeSheetDate(currentDate.replace("-"," "),getWeekDayAsString(mCal.get(Calendar.DAY_OF_WEEK)-1),less,attendanceResponseList.get(parsedDate.getDate()-1).getLeaveTypeId(),attendanceResponseList.get(parsedDate.getDate()-1).isApplied(),attendanceResponseList.get(parsedDate.getDate()-1).getDate());
                        }catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },200);

            }
            // Set the Day GridCell
            if (gridcell.getText().toString().equalsIgnoreCase(Integer.toString(getCurrentDayOfMonth()))) {
                mainParent.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.calender_selected_day));
                gridcell.setTypeface(null, Typeface.BOLD);
            }
                    // The month test runs first, so the list lookup happens only for current-month
                    // cells; grey leading cells would give a negative index.
                    if (parsedDate.getMonth() == currentMonth
                            && attendanceResponseList.get(position-mOffsetDatesPosition).isSelected()) {
                        // A selected day with short hours gets its own selected drawable instead
                        // of the normal one.
                        if (!attendanceResponseList.get(position-mOffsetDatesPosition).isLessWorkFlag()) {
                            mainParent.setBackgroundDrawable(mContext.getResources().getDrawable(
                                    R.drawable.calender_selected_day));
                        }else{
                            mainParent.setBackgroundDrawable(null);

                            mainParent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.less_working_selected));
                        }
                        gridcell.setTypeface(null, Typeface.BOLD);
                    } else{
                        // Resets background and font for unselected or other-month cells, which
                        // also clears a selection style left on a recycled view.
                        mainParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        gridcell.setTypeface(face);
                    }
            if (parsedDate.getMonth() == currentMonth) {
                // Looks up by day number minus one, so the list needs one entry per day of the
                // month in order.
                attendanceResponse = attendanceResponseList.get(Integer.parseInt(day) - 1);
                workHr_per_day.setText(attendanceResponse.getTotalWorkHours());
                // Only the first true flag sets the text color and dot, in the order present,
                // absent, leave, half leave, week off, holiday.
                if (attendanceResponse.isPresentFlag()) {
                    gridcell.setTextColor(mContext.getResources().getColor(R.color.white));

                } else if (attendanceResponse.isAbsentFlag()) {
                    gridcell.setTextColor(mContext.getResources().getColor(R.color.white));

                } else if (attendanceResponse.isLeaveFlag()) {
                    gridcell.setTextColor(mContext.getResources().getColor(R.color.white));
                    dotView.setBackgroundDrawable(mContext.getResources().getDrawable(
                            R.drawable.leave_dot));
                } else if (attendanceResponse.isHalfLeaveFlag()) {
                    gridcell.setTextColor(mContext.getResources().getColor(R.color.white));
                    dotView.setBackgroundDrawable(mContext.getResources().getDrawable(
                            R.drawable.leave_dot));
                } else if (attendanceResponse.isWeekoffFlag()) {
                    gridcell.setTextColor(mContext.getResources().getColor(R.color.calendar_weekoff_color));
                } else if (attendanceResponse.isHolidayFlag()) {
                    gridcell.setTextColor(mContext.getResources().getColor(R.color.calendar_holiday_color));
                    dotView.setBackgroundDrawable(mContext.getResources().getDrawable(
                            R.drawable.holiday_dot));
                }

                // Any event overrides the text color set above and shows the event dot.
                if (!attendanceResponse.getEventList().isEmpty()) {
                    gridcell.setTextColor(mContext.getResources().getColor(R.color.calendar_holiday_color));
                    eventDot.setVisibility(View.VISIBLE);
                }

                // An unselected short-hours day replaces the background chosen above with the
                // rounded less-work drawable.
                if (attendanceResponse.isLessWorkFlag() && !attendanceResponse.isSelected()) {
                    gridcell.setTextColor(mContext.getResources().getColor(R.color.white));
                    mainParent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.less_working_hours_round));

                }
            } else {
                // Days of other months show no hours.
                workHr_per_day.setText("");
            }
            Log.d(tag, "Setting GridCell " + day + "-" + month + "-" + year);

                    Log.d("", "parsedMon = " + parsedDate.getMonth() + " currentMon = " + currentMonth + " position = " + position);
                    // With day 1 at position 4, day 7 at position 10 gets "10#6$7-March-2024",
                    // which onClick splits at # and $.
                    mainParent.setTag(position + "#" + (position-mOffsetDatesPosition) + "$" + day + "-" + month + "-" + year);




        } catch (Exception e) {
            // Any failure in parsing or lookup leaves the cell partly styled, but the view is
            // still returned.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The callback runs even for taps on grey cells, which then change nothing else.
        attendanceCallback.selectedDayView(v);
        // Clears the previously selected entry before the new one is chosen.
        if (mPosition >= 0 &&  mPosition < attendanceResponseList.size())
        attendanceResponseList.get(mPosition).setSelected(false);
        Log.e("OnClick","Onclick position -->"+mPosition);
        String date_month_year = (String) v.getTag();
        if (date_month_year != null) {
            try {
                // The text after $ is the cell's date, e.g. "7-March-2024".
                String date = date_month_year.substring(date_month_year.indexOf("$") + 1);
                Date parsedDate = dateFormatter.parse(date);
                if (parsedDate.getMonth() == currentMonth) {
                    // The part between # and $ is the zero-based day index and becomes the new
                    // selection.
                    mPosition = Integer.parseInt(date_month_year.substring(date_month_year.indexOf("#") + 1, date_month_year.indexOf("$")));
                    String lessWorkMessage = "";
                    Date date1 = null;
                    // These defaults go to the fragment if the index is outside the list.
                    int leaveTypeId = 1;
                    boolean isApplied = false;
                    if (mPosition >= 0 &&  mPosition < attendanceResponseList.size()) {
                        if (mPosition< attendanceResponseList.size()) {
                            attendanceResponseList.get(mPosition).setSelected(true);
                            lessWorkMessage = attendanceResponseList.get(mPosition).getLessWorkMessage();
                            leaveTypeId = attendanceResponseList.get(mPosition).getLeaveTypeId();
                            isApplied = attendanceResponseList.get(mPosition).isApplied();
                            date1 = attendanceResponseList.get(mPosition).getDate();
                        }
                        notifyDataSetChanged();
                    }

                    // The timesheet is fetched by the parsed day of month, not by mPosition.
                    attendanceResponse = attendanceResponseList.get(parsedDate.getDate()-1);
                    attendanceFragment.viewTimeSheet(attendanceResponse);
                    // Setting this stops getView from auto-selecting the initial date on later
                    // binds.
                    isClicked = true;
                    // Clears every other entry so exactly one day stays selected.
                    for (int i = 0; i < attendanceResponseList.size();i++){
                        if (i != mPosition)
                        attendanceResponseList.get(i).setSelected(false);
                    }

                    String eventname = "";

                    if (!attendanceResponse.getEventList().isEmpty()) {
                        for (int i = 0; i < attendanceResponse.getEventList().size(); i++) {
                            Log.e("EventName", "EventName -->" + attendanceResponse.getEventList().get(i).getEventTitle());
                            // Puts a separator before each title but the first, so titles "A" and
                            // "B" give "A, B".
                            if (i > 0 && i < attendanceResponse.getEventList().size())
                                eventname += ", ";
                            eventname += attendanceResponse.getEventList().get(i).getEventTitle();
                        }
                        // Leave and absent days get a note after the event list; other days show
                        // just the titles.
                        if (!TextUtils.isEmpty(eventname)) {
                            if (attendanceResponse.isLeaveFlag()) {
                                eventname = "Event - " + eventname + "\n\nLeave - You appear to be on leave on this day.";
                            } else if (attendanceResponse.isAbsentFlag()) {
                                eventname = "Event - " + eventname + "\n\nAbsent - You appear to be absent on this day, please apply your leave application.";
                            }
                            showDialog("Event", eventname);
                        }
                    }
                    // Show Date and day
                    int dateposition = Integer.parseInt(date_month_year.substring(date_month_year.indexOf("#") + 1, date_month_year.indexOf("$")));
                    // The date parts are joined back with spaces, e.g. "7 March 2024", for the
                    // header.
                    String[] parts = date.split("-");
                    if ((dateposition+mOffsetDatesPosition) < 7)
                        attendanceFragment.displayTimeSheetDate(parts[0] + ' ' + parts[1] + ' ' + parts[2], getWeekDayAsString(dateposition+mOffsetDatesPosition),lessWorkMessage,leaveTypeId,isApplied,date1);
                else if ((dateposition + mOffsetDatesPosition) >= 7 && (dateposition+mOffsetDatesPosition) < 14)
                        attendanceFragment.displayTimeSheetDate(parts[0] + ' ' + parts[1] + ' ' + parts[2], getWeekDayAsString(dateposition+mOffsetDatesPosition-7),lessWorkMessage,leaveTypeId,isApplied,date1);
                else if ((dateposition + mOffsetDatesPosition) >= 14 && (dateposition + mOffsetDatesPosition) < 21)
                        attendanceFragment.displayTimeSheetDate(parts[0] + ' ' + parts[1] + ' ' + parts[2], getWeekDayAsString(dateposition+mOffsetDatesPosition-14),lessWorkMessage,leaveTypeId,isApplied,date1);
                else if ((dateposition + mOffsetDatesPosition) >= 21 && (dateposition + mOffsetDatesPosition) < 28)
                        attendanceFragment.displayTimeSheetDate(parts[0] + ' ' + parts[1] + ' ' + parts[2], getWeekDayAsString(dateposition+mOffsetDatesPosition-21),lessWorkMessage,leaveTypeId,isApplied,date1);
                else if ((dateposition + mOffsetDatesPosition) >= 28 && (dateposition + mOffsetDatesPosition) < 35)
                        attendanceFragment.displayTimeSheetDate(parts[0] + ' ' + parts[1] + ' ' + parts[2], getWeekDayAsString(dateposition+mOffsetDatesPosition-28),lessWorkMessage,leaveTypeId,isApplied,date1);
                else if ((dateposition + mOffsetDatesPosition) >= 35)
                        attendanceFragment.displayTimeSheetDate(parts[0] + ' ' + parts[1] + ' ' + parts[2], getWeekDayAsString(dateposition+mOffsetDatesPosition-35),lessWorkMessage,leaveTypeId,isApplied,date1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(int mCurrentMonth) {
        this.currentMonth = mCurrentMonth;
    }
    public Context getmContext() {
        return mContext;
    }

    /**
     * Read by printMonth and getView to pick the highlighted day.
     */
    public void setCurrentDayOfMonth(int currentDayOfMonth) {
        this.currentDayOfMonth = currentDayOfMonth;
    }

    public int getCurrentWeekDay() {
        return currentWeekDay;
    }

    public void setCurrentWeekDay(int currentWeekDay) {
        this.currentWeekDay = currentWeekDay;
    }

    public int getDaysInMonth() {
        return daysInMonth;
    }

    public void setDaysInMonth(int daysInMonth) {
        this.daysInMonth = daysInMonth;
    }

    /**
     * Sets the same field as setDaysInMonth.
     */
    public void setdays(int days) {
        this.daysInMonth = days;
    }

    /**
     * Opens a titleless themed dialog whose OK text only dismisses it.
     */
    private void showDialog(String title, String message) {

        final Dialog dialog = new Dialog(mContext, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.policy_dialog_layout);
        // The content view is set before show, so the lookups below find its views.
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.lpd_tvTitle);
        TextView tvPolicy = (TextView) dialog.findViewById(R.id.lpd_tvPolicy);
        TextView tvOk = (TextView) dialog.findViewById(R.id.lpd_tvOk);
        tvTitle.setTypeface(face, Typeface.BOLD);
        tvPolicy.setTypeface(face);
        tvOk.setTypeface(face);
        // Lets long event text scroll inside the text view instead of being cut off.
        tvPolicy.setMovementMethod(new ScrollingMovementMethod());

        tvTitle.setText(title);
        tvPolicy.setText(message);

        tvOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The grid position is used as the item id.
        return position;
    }

    /**
     * Views of the cell most recently bound by getView.
     */
    private TextView gridcell;
    private RelativeLayout mainParent;
    private TextView workHr_per_day;
    private int daysInMonth;
    private int currentDayOfMonth;
    private int currentWeekDay;
    private View dotView;
    private final Context mContext;
    /**
     * One encoded "day-COLOR-Month-year" string per grid cell, filled once by printMonth.
     */
    private final List<String> list;
    private final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed",
            "Thu", "Fri", "Sat"};

    private final String[] months =
            {"January", "February", "March",
                    "April", "May", "June", "July", "August", "September",
                    "October", "November", "December"};

    /**
     * Non-leap lengths indexed from January at 0.
     */
    private final int[] daysOfMonth =
            {31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
                    30, 31};
    /**
     * Parses cell tags such as "7-March-2024"; fixed to English so the month names in months
     * parse.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "dd-MMM-yyyy", Locale.ENGLISH);
    /**
     * One entry per day of the month; index is day minus one, and each entry carries the selected
     * flag.
     */
    private List<AttendanceResponse> attendanceResponseList = new ArrayList<>();
    private AttendanceResponse attendanceResponse = new AttendanceResponse();
    private int currentMonth;
    /**
     * Zero-based day index of the selected entry, or the constructor's starting value until a tap
     * sets it.
     */
    private int mPosition =0 ;
    private Typeface face;
    /**
     * Grid position of day 1; stays 2 until getView first binds a day-1 cell.
     */
    private int mOffsetDatesPosition = 2;
    private AttendanceFragment attendanceFragment;
    private boolean isFirstBind = true;
    /**
     * Date to select on first bind, in the "dd-MMMM-yyyy" shape, e.g. "05-March-2024".
     */
    private String currentDate;
    /**
     * Uses the default locale, so currentDate passed in has to use that locale's month names to
     * match.
     */
    private final SimpleDateFormat selecteddateFormatter = new SimpleDateFormat(
            "dd-MMMM-yyyy");
    /**
     * Created without a looper argument, so it posts to the thread that built the adapter.
     */
    private Handler mHandler = new Handler();
    /**
     * Set once the initial date is auto-selected or any day is tapped.
     */
    private boolean isClicked = false;
}
