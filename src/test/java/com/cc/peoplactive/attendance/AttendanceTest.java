/*
 * Tests the attendance calendar opened from drawer row 1. It covers the month grid's per-day hours
 * and markers, a day's in/out rows, the monthly breaks list, a lead choosing a team member, manual
 * check-in requests, and the hand-off to the leave form. Helpers turn a calendar date into grid or
 * spinner positions, so tests can address days by date. Several tests read the server's JSON state
 * to check what a request stored. Most tests call showMonth before tapping days, because the
 * screen opens on today while the seeded punches sit in fixed months.
 */
package com.cc.peoplactive.attendance;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.R;
import com.cc.peoplactive.response.TimeTrackItemReportVO;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.view.LeaveApplyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttendanceTest extends AppTest {
    private void openAttendance(String email, String password) throws Exception {
        signIn(email, password);
        run("menu home", "item fnd_rvDrawerList 1");
    }

    /** Picks the month with the year and month spinners. */
    private void showMonth(int year, int month) throws Exception {
        // The formula puts the current year at position 4 and shifts one position per year; for
        // example, the year after the current one is at 5. The month spinner is zero-based, so
        // December is position 11.
        run("item sp_cal_years " + (4 - Calendar.getInstance().get(Calendar.YEAR) + year), "item sp_cal_months " + (month - 1));
    }

    /** The grid cell of a day of the shown month (the grid starts on the Sunday before the 1st). */
    private View cell(int year, int month, int day) {
        GridView grid = (GridView) host.find("calendar");
        // DAY_OF_WEEK is 1 for Sunday. A month whose 1st is a Tuesday (3) puts day 1 at child 3 -
        // 2 + 1 = 2, after the Sunday and Monday cells; a month starting on Sunday puts it at 0.
        return grid.getChildAt(new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - 2 + day);
    }

    private void tapDay(int year, int month, int day) throws Exception {
        // Uses the same position as cell(), but selects the day through the grid's item step.
        run("item calendar " + (new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - 2 + day));
    }

    private static int drawn(View v) {
        // Returns the drawable resource the background was created from, so it can be compared
        // with R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private int color(int res) {
        return host.top().getResources().getColor(res);
    }

    private TimeTrackItemReportVO row(int n) {
        // Reads the model object behind a timesheet row rather than its view, so flags such as
        // isManualCheckIn can be checked.
        return (TimeTrackItemReportVO) ((ListView) host.find("list_timesheet")).getAdapter().getItem(n);
    }

    @Test
    public void theMonthOpensOnTodayAndShowsEachKindOfDay() throws Exception {
        openAttendance("arjun.mehta@example.com", "arjun123");
        // Formatted in the default locale to match the title, since the screen opens on the
        // current day.
        String today = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(new Date());
        assertTrue(((TextView) host.find("attn_day_title")).getText().toString().startsWith(today));
        showMonth(2026, 12);
        assertEquals("December 2026", ((TextView) host.find("currentMonth")).getText().toString());
        // Each cell shows its worked hours as HH:MM. Day 8 is a short day and gets the less-hours
        // background.
        assertEquals("09:07", ((TextView) cell(2026, 12, 1).findViewById(R.id.workHr_per_day)).getText().toString());
        assertEquals(R.drawable.less_working_hours_round, drawn(cell(2026, 12, 8)));
        assertEquals(R.drawable.leave_dot, drawn(cell(2026, 12, 10).findViewById(R.id.calendar_day_indicator)));
        assertEquals(R.drawable.holiday_dot, drawn(cell(2026, 12, 25).findViewById(R.id.calendar_day_indicator)));
        // (an event of the day, which moves with today, colours it as an event)
        View weekoff = cell(2026, 12, 5).findViewById(R.id.event_day_dot).getVisibility() == View.GONE ? cell(2026, 12, 5) : cell(2026, 12, 6);
        // The week-off colour is checked on the 5th when it has no event dot, and otherwise on the
        // 6th.
        assertEquals(color(R.color.calendar_weekoff_color), ((TextView) weekoff.findViewById(R.id.calendar_day_gridcell)).getCurrentTextColor());
        run("tap prevMonth");
        assertEquals("November 2026", ((TextView) host.find("currentMonth")).getText().toString());
        assertEquals("05:24", ((TextView) cell(2026, 11, 24).findViewById(R.id.workHr_per_day)).getText().toString());
    }

    @Test
    public void aDayShowsItsInOutRowsWithTheTotalLast() throws Exception {
        openAttendance("arjun.mehta@example.com", "arjun123");
        showMonth(2026, 12);
        tapDay(2026, 12, 8);
        String s = screen();
        assertTrue(s.contains("attn_day_title AppCompatTextView \"8 December 2026 - Tue\""));
        // Each row is in time, out time and their span: 13:00:03 - 10:05:12 = 02:54:51.
        assertTrue(s.contains("[0] | 10:05:12 | 13:00:03 | 02:54:51"));
        // The total row comes last. The message measures the shortfall against the required 08:00:
        // 08:00:00 - 05:24:26 = 02:35:34, shown truncated as 02:35.
        assertTrue(s.contains("[2] |  -  | Working Hrs. | 05:24:26"));
        assertTrue(s.contains("You have worked 05:24 hrs, 02:35 hrs less than the required 08:00 hrs."));
        tapDay(2026, 12, 25);
        s = screen();
        assertTrue(s.contains("It is a holiday."));
        // A holiday still ends with a total row, here 00:00:00.
        assertTrue(s.contains("[1] |  -  | Working Hrs. | 00:00:00"));
    }

    @Test
    public void theBreaksListSummarisesTheMonthAndOffersLeaveForAShortDay() throws Exception {
        openAttendance("arjun.mehta@example.com", "arjun123");
        showMonth(2026, 12);
        run("tap toolbar_ivAttendanceBreaks");
        String s = screen();
        assertFalse(s.contains("calendar ExpandableHeightGridView"));
        // 32 rows: one for each of December's 31 days plus a total row, which is read at position
        // 31 below.
        assertTrue(s.contains("(32 rows)"));
        assertTrue(s.contains("[0] | 01 | 09:07 | 1 | 00:47"));
        // A day with no punches shows dashes in every column.
        assertTrue(s.contains("[2] | 03 | -- | -- | --"));
        ListView list = (ListView) host.find("afl_lvBreaksList");
        View total = list.getAdapter().getView(31, null, list);
        // The total row sums the month: 86:51 worked, 10 breaks and 07:10 spent on breaks.
        assertEquals("86:51", ((TextView) total.findViewById(R.id.abrl_tvHours)).getText().toString());
        assertEquals("10", ((TextView) total.findViewById(R.id.abrl_tvBreaks)).getText().toString());
        assertEquals("07:10", ((TextView) total.findViewById(R.id.abrl_tvBreakHours)).getText().toString());
        // Position 7 is the 8th, the short day, so it offers a leave application.
        run("item afl_lvBreaksList 7");
        assertTrue(screen().contains("You have less working hours on selected day, please apply for leave."));
        run("tap \"Apply Leave\"");
        assertEquals(LeaveApplyActivity.class, host.top().getClass());
        run("back", "tap toolbar_ivAttendanceBreaks");
        // Tapping the toolbar icon again brings the calendar grid back.
        assertTrue(screen().contains("calendar ExpandableHeightGridView"));
    }

    @Test
    public void theLeadPicksATeamMemberAndSeesTheirMonth() throws Exception {
        openAttendance("priya.nair@example.com", "lead123");
        assertEquals("Priya Nair", ((TextView) host.find("attn_tvTeamList")).getText().toString());
        run("tap attn_tvTeamList");
        assertTrue(screen().contains("Select Team member"));
        run("tap \"Arjun Mehta\"");
        assertEquals("Arjun Mehta", ((TextView) host.find("attn_tvTeamList")).getText().toString());
        showMonth(2026, 12);
        tapDay(2026, 12, 8);
        assertTrue(screen().contains("[0] | 10:05:12 | 13:00:03 | 02:54:51"));
        run("tap \"13:00:03\"");
        // On a team member's day, tapping a punch opens no check-in dialog, so cidl_tvTitle is
        // absent.
        assertFalse(screen().contains("cidl_tvTitle"));
    }

    @Test
    public void aManualCheckInIsSentAndMarksTheDay() throws Exception {
        openAttendance("arjun.mehta@example.com", "arjun123");
        showMonth(2026, 12);
        tapDay(2026, 12, 8);
        run("tap \"13:00:03\"");
        String s = screen();
        // Tapping the 13:00:03 out time offers the gap after it, starting one second later.
        assertTrue(s.contains("cidl_tvInTime AppCompatTextView \"13:00:04\""));
        assertTrue(s.contains("cidl_tvOutTime AppCompatTextView \"13:40:44\""));
        run("tap cidl_tvOutTime", "time 13:35:00", "type cidl_etRemarks Client call", "item cidl_spCheckInType 1", "tap cidl_tvSubmit");
        s = screen();
        assertTrue(s.contains("Request submitted successfully."));
        // The new row spans 13:35:00 - 13:00:04 = 00:34:56 and is flagged as a manual check-in.
        assertTrue(s.contains("[1] | 13:00:04 | 13:35:00 | 00:34:56"));
        assertTrue(row(1).isManualCheckIn());
        // The request is stored as Pending, with the day at midnight and the type taken from
        // spinner position 1.
        JsonObject asked = Server.get().state.where("manualCheckIns", "leaveStatus", "Pending").get(0);
        assertEquals("2026-12-08T00:00:00", asked.get("checkInDate").getAsString());
        assertEquals(1, asked.get("checkInType").getAsInt());
    }

    @Test
    public void aNightShiftCheckInBeforeTheFirstPunchTakesThePickedInTime() throws Exception {
        openAttendance("meera.iyer@example.com", "meera123");
        showMonth(2026, 11);
        tapDay(2026, 11, 2);
        // Meera's first punch of the day is 21:07:54, so the request covers 20:30:00 up to that
        // punch.
        run("tap txt_inTime", "tap cidl_tvInTime", "time 20:30:00", "type cidl_etRemarks Early start", "tap cidl_tvSubmit");
        assertTrue(screen().contains("Request submitted successfully."));
        assertTrue(screen().contains("[0] | 20:30:00 | 21:07:54"));
    }

    @Test
    public void aManualCheckInRefusedByTheServerLeavesTheDayAsItWas() throws Exception {
        openAttendance("arjun.mehta@example.com", "arjun123");
        showMonth(2026, 12);
        tapDay(2026, 12, 10);
        run("tap txt_inTime", "tap cidl_tvOutTime", "time 18:00:00", "tap cidl_tvInTime", "time 10:00:00",
                "type cidl_etRemarks At the client", "tap cidl_tvSubmit");
        // The 10th is a leave day, so the request is refused; the timesheet keeps its single row
        // and no pending request is stored.
        assertTrue(screen().contains("You are on leave on this day."));
        assertEquals(1, ((ListView) host.find("list_timesheet")).getCount());
        assertTrue(Server.get().state.where("manualCheckIns", "leaveStatus", "Pending").isEmpty());
    }

    @Test
    public void aMonthWithNoPunchesShowsTheAbsences() throws Exception {
        openAttendance("arjun.mehta@example.com", "arjun123");
        showMonth(2026, 10);
        tapDay(2026, 10, 5);
        run("tap txt_inTime");
        String s = screen();
        // an absent day offers the whole day
        assertTrue(s.contains("cidl_tvInTime AppCompatTextView \"10:00:00\""));
        assertTrue(s.contains("cidl_tvOutTime AppCompatTextView \"19:31:00\""));
        run("tap cidl_tvCancel");
        tapDay(2026, 10, 4);
        run("tap txt_inTime");
        // Unlike the absent 5th, whose whole span 10:00:00 to 19:31:00 is offered, the 4th offers
        // no times at all.
        assertTrue(screen().contains("cidl_tvInTime AppCompatTextView \"--:--:--\""));
    }

    @Test
    public void theLessWorkMessageOpensTheLeaveFormWithTheDayAndItsType() throws Exception {
        openAttendance("arjun.mehta@example.com", "arjun123");
        showMonth(2026, 12);
        tapDay(2026, 12, 8);
        run("tap attn_lessWorkMessage");
        Intent form = host.top().getIntent();
        assertEquals(LeaveApplyActivity.class, host.top().getClass());
        assertTrue(form.getBooleanExtra("isAttendance", false));
        // GregorianCalendar months are zero-based, so 11 is December; the form receives that day's
        // millis at local midnight.
        assertEquals(new GregorianCalendar(2026, 11, 8).getTimeInMillis(), form.getLongExtra("date", 0));
        // The 8th maps to Privileged Leave, and the 15th below maps to Short Break. The ids come
        // from the server's leaveTypes rather than fixed numbers.
        assertEquals(typeId("Privileged Leave"), form.getIntExtra("leaveType", -1));
        String s = screen();
        assertTrue(s.contains("spinner_leavePurpose AppCompatSpinner \"Privileged Leave\""));
        assertTrue(s.contains("txt_fromDate AppCompatTextView \"" + Constant.DATE_FORMAT.format(new GregorianCalendar(2026, 11, 8).getTime()) + "\""));
        // applied: the month reloads on the way back, and the day's message now tells it is applied for
        run("item spinner_fromDateSession 1", "type edt_leaveReason Doctor visit", "tap btn_applyLeave", "tap \"OK\"", "tap attn_lessWorkMessage");
        assertTrue(screen().contains("You have already applied leave on this day but not yet approved."));
        run("tap \"OK\"");
        tapDay(2026, 12, 15);
        run("tap attn_lessWorkMessage");
        assertEquals(typeId("Short Break"), host.top().getIntent().getIntExtra("leaveType", -1));
        assertTrue(screen().contains("spinner_leavePurpose AppCompatSpinner \"Short Break\""));
    }

    private static int typeId(String name) {
        // Finds a leave type's id by its leaveName in the server's seeded data.
        return Server.get().state.first("leaveTypes", "leaveName", name).get("leaveTypeId").getAsInt();
    }

    @Test
    public void leavingForTheLeaveFormFromTodaysMessageThenChangingMonthKeepsTheScreen() throws Exception {
        Calendar now = Calendar.getInstance();
        // Today must be a working day to become a short one, so the test is skipped on Saturday,
        // on Sunday and on the seeded holiday of the 25th.
        assumeTrue(now.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && now.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                && !(now.get(Calendar.MONTH) == Calendar.DECEMBER && now.get(Calendar.DAY_OF_MONTH) == 25 && now.get(Calendar.YEAR) == 2026));
        openAttendance("arjun.mehta@example.com", "arjun123");
        // today, selected by the app: a check-in of three hours makes it a short day
        run("tap txt_inTime", "tap cidl_tvOutTime", "time 13:00:00", "tap cidl_tvInTime", "time 10:00:00",
                "type cidl_etRemarks Worked from home", "tap cidl_tvSubmit", "tap \"OK\"");
        // 13:00:00 - 10:00:00 = 03:00, below the required eight hours, so the less-work message
        // appears.
        assertTrue(screen().contains("You have worked 03:00 hrs"));
        run("tap attn_lessWorkMessage", "back", "tap prevMonth");
        now.add(Calendar.MONTH, -1);
        // After the round trip to the leave form, prevMonth must still step one month back from
        // today's month and leave no dialog open.
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(now.getTime()), ((TextView) host.find("currentMonth")).getText().toString());
        assertNull(host.dialog());
    }
}
