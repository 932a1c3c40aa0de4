/*
 * Exercises the leave screens end to end: each test may seed the replacement server's state with
 * extra applications, signs in, drives the app through scripted commands, and then checks both the
 * rendered screen text and the records the server stored. The private helpers read and write that
 * server state directly, so a test can add a row before the app shows it or inspect what a tap
 * sent. Seeded rows are added before openLeave so the opened screen lists them; one test adds a
 * row afterwards on purpose, to break the reload that follows a delete.
 */
package com.cc.peoplactive.leave;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.view.LeaveStatusDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import server.Server;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LeaveTest extends AppTest {
    /**
     * Looked up on each call rather than cached, so every helper and assertion goes through
     * whatever state the running server holds at that moment.
     */
    private State state() {
        return Server.get().state;
    }

    /**
     * Signs in, then opens the drawer from the home menu and picks its row 2, the entry every
     * leave test relies on; callers that seed state must do so before calling this.
     */
    private void openLeave(String email, String password) throws Exception {
        signIn(email, password);
        run("menu home", "item fnd_rvDrawerList 2");
    }

    /**
     * Throws ClassCastException if the view found under the id is not a TextView; it is only used
     * for labels on the detail screen.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The newest application of the state. */
    private JsonObject last() {
        // Assumes the newest application is the last element, as addLeave appends it; on an empty
        // list size() - 1 is -1 and get throws.
        JsonArray leaves = state().list("leaves");
        return leaves.get(leaves.size() - 1).getAsJsonObject();
    }

    /**
     * Builds a leave record in the shape the server stores and appends it, returning the same
     * object so a caller can read back the id it was given. A date such as "2031-03-03" becomes
     * "2031-03-03T00:00:00", the session is always Full Day, the reason is fixed, and the creation
     * time is the current clock formatted to whole seconds with no zone.
     */
    private JsonObject addLeave(long employee, String type, int typeId, String from, String to, double days, String status) {
        JsonObject l = new JsonObject();
        l.addProperty("id", state().nextId("leaves", "id"));
        l.addProperty("employeeInfoId", employee);
        l.addProperty("leaveTypeId", typeId);
        l.addProperty("leaveType", type);
        l.addProperty("fromDate", from + "T00:00:00");
        l.addProperty("toDate", to + "T00:00:00");
        l.addProperty("fromdatesession", "Full Day");
        l.addProperty("leaveDays", days);
        l.addProperty("shortBreakHr", 0.0);
        l.addProperty("leaveReason", "Errands");
        l.addProperty("status", status);
        l.addProperty("createdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        state().list("leaves").add(l);
        return l;
    }

    /**
     * Reads the count the app keeps in its shared preferences; -1 means the key was never written,
     * which keeps "not yet loaded" apart from a real zero.
     */
    private int badge() {
        return PeoplActiveApplication.getSharedPreferences().getInt("unapproved_leaves_count", -1);
    }

    @Test
    public void theBalanceTabShowsOneRowPerActiveType() throws Exception {
        openLeave("arjun.mehta@example.com", "arjun123");
        String s = screen();
        // The three figures of a row add up (4.0 + 2.0 = 6.0), and the first one, 4.0 for sick
        // leave, is the balance that the code 111 test later exceeds.
        assertTrue(s.contains("[0] | Privileged Leave | 9.0 | 3.0 | 12.0"));
        assertTrue(s.contains("[1] | Sick Leave | 4.0 | 2.0 | 6.0"));
        assertEquals(2, ((ListView) host.find("listView_leaveBalance")).getCount());
    }

    @Test
    public void myApplicationsShowTheirStatusAndARowOpensItsDetail() throws Exception {
        openLeave("meera.iyer@example.com", "meera123");
        // Page 1 of the pager is the user's own applications; page 2, used by the lead test, is
        // the approval list.
        run("page pager 1");
        assertTrue(screen().contains("[0] | Privileged Leave | 0.5 Day | 24 Dec (Second Half) | Applied on: 01 Dec"));
        assertTrue(screen().contains("| R | Rejected"));
        run("item list_leaveStatus 0");
        assertEquals(LeaveStatusDetailActivity.class, host.top().getClass());
        assertEquals("Rejected", text("txt_leave_statusValue"));
        assertEquals("Second Half", text("txt_leave_fdSessionValue"));
    }

    @Test
    public void aDeletedApplicationLeavesTheList() throws Exception {
        // Employee 2 is the record the first user's sign-in uses, so the seeded pending
        // application appears in that user's own list.
        long id = addLeave(2, "Privileged Leave", 1, "2031-03-03", "2031-03-04", 2, "Pending").get("id").getAsLong();
        openLeave("arjun.mehta@example.com", "arjun123");
        run("page pager 1", "tap lsr_ivDelete");
        // The confirmation text is checked before answering, proving a dialog stands between the
        // tap and the delete.
        assertTrue(screen().contains("Are you sure you want to delete this leave?"));
        run("tap \"Ok\"");
        assertTrue(screen().contains("Your leave application is deleted."));
        assertFalse(screen().contains("03 Mar (Full Day)"));
        // Checks the server side as well: after the delete no leave with the seeded id remains.
        assertNull(state().first("leaves", "id", id));
    }

    @Test
    public void afterADeleteWhoseReloadFailsTheShownRowsStillAnswer() throws Exception {
        addLeave(2, "Privileged Leave", 1, "2031-03-03", "2031-03-04", 2, "Pending");
        openLeave("arjun.mehta@example.com", "arjun123");
        // a row the server can't read makes it fail the reload after the delete
        JsonObject broken = new JsonObject();
        broken.addProperty("employeeInfoId", 2);
        broken.addProperty("createdate", "2000-01-01T00:00:00");
        state().list("leaves").add(broken);
        // The first delete goes through, its reload fails, and "OK" dismisses the error, so the
        // list still shows the row that was just deleted.
        run("page pager 1", "tap lsr_ivDelete", "tap \"Ok\"", "tap \"OK\"");
        // Deleting that stale row a second time must give an explanation instead of a crash or a
        // silent no-op.
        run("tap lsr_ivDelete", "tap \"Ok\"");
        assertTrue(screen().contains("This application no longer exists."));
    }

    @Test
    public void applyingForLeaveStoresAPendingApplicationForTheLead() throws Exception {
        openLeave("arjun.mehta@example.com", "arjun123");
        // Session item 1 on the start date and item 2 on the end date come out as Full Day and
        // First Half in the row checked below, so the stored length is 1 + 0.5 = 1.5 days.
        run("tap fab_leaveApply", "tap txt_fromDate", "date 2030-01-07", "item spinner_fromDateSession 1",
                "tap txt_toDate", "date 2030-01-08", "item spinner_toDateSession 2", "type edt_leaveReason Wedding", "tap btn_applyLeave");
        assertTrue(screen().contains("Your leave application is sent for approval."));
        JsonObject l = last();
        assertEquals("Pending", l.get("status").getAsString());
        assertEquals(1.5, l.get("leaveDays").getAsDouble(), 0);
        // The newest apply_leave notification must point at this application and be addressed to
        // employee 1, the lead who approves employee 2's leave.
        List<JsonObject> told = state().where("notifications", "tag", "apply_leave");
        assertEquals(l.get("id"), told.get(told.size() - 1).getAsJsonObject("leaveDetails").get("id"));
        assertEquals(1L, told.get(told.size() - 1).get("employeeInfoId").getAsLong());
        // "OK" dismisses the confirmation before switching to the applications page, where the new
        // application is row 0.
        run("tap \"OK\"", "page pager 1");
        assertTrue(screen().contains("[0] | Privileged Leave | 1.5 Days | 07 Jan (Full Day) To 08 Jan (First Half)"));
    }

    @Test
    public void aShortBalanceGetsCode111AndTheUnpaidLeaveIsStoredWithoutTouchingIt() throws Exception {
        openLeave("arjun.mehta@example.com", "arjun123");
        // Purpose item 1 is Sick Leave; with session 1 on both ends, 14 to 18 January is five full
        // days, one more than the balance of 4, which brings up the code 111 prompt.
        run("tap fab_leaveApply", "item spinner_leavePurpose 1", "tap txt_fromDate", "date 2030-01-14", "item spinner_fromDateSession 1",
                "tap txt_toDate", "date 2030-01-18", "item spinner_toDateSession 1", "type edt_leaveReason Surgery", "tap btn_applyLeave");
        assertTrue(screen().contains("Your Sick Leave balance is 4 day(s), less than the 5 day(s) asked for."));
        // Choosing Unpaid and confirming stores the five days under Unpaid Leave.
        run("tap \"Unpaid\"", "tap \"Ok\"");
        assertTrue(screen().contains("Your leave application is sent for approval."));
        assertEquals("Unpaid Leave", last().get("leaveType").getAsString());
        assertEquals(5.0, last().get("leaveDays").getAsDouble(), 0);
    }

    @Test
    public void onTheNoticePeriodTheApplyButtonOnlyExplains() throws Exception {
        // Set before sign-in so the flag is already on the record the app loads.
        state().employee(2).addProperty("noticePeriod", "Y");
        openLeave("arjun.mehta@example.com", "arjun123");
        run("tap fab_leaveApply");
        // DetailActivity stays on top: the apply button shows the message instead of opening the
        // form.
        assertEquals(DetailActivity.class, host.top().getClass());
        assertTrue(screen().contains("You can't apply for leave as you are on notice period"));
    }

    @Test
    public void aShortBreakKeepsItsDateAndTimesWhenTheDateIsPickedLast() throws Exception {
        openLeave("arjun.mehta@example.com", "arjun123");
        // The times are entered before the date on purpose: the stored start must still join the
        // date picked last with 14:30, and 14:30 to 16:00 gives 1.5 hours.
        run("tap fab_leaveApply", "item spinner_leavePurpose 2", "tap txt_SBStartTime", "time 14:30", "tap txt_SBEndTime", "time 16:00",
                "tap txt_SfromDate", "date 2030-01-09", "type edt_sbReason Bank", "tap btn_applySB");
        assertTrue(screen().contains("Your short break is sent for approval."));
        JsonObject l = last();
        assertEquals("Short Break", l.get("leaveType").getAsString());
        assertEquals(1.5, l.get("shortBreakHr").getAsDouble(), 0);
        assertEquals("2030-01-09T14:30:00", l.get("sbStartTime").getAsString());
        // get(0) throws if no apply_short_break notification was stored, so this line also asserts
        // that one exists.
        assertEquals("apply_short_break", state().where("notifications", "tag", "apply_short_break").get(0).get("tag").getAsString());
    }

    @Test
    public void aShortBreakBeyondTheMonthsTwoGetsCode101AndAHalfDayInstead() throws Exception {
        // Two earlier short breaks in January 2030, one approved and one pending, both count
        // toward the month's two, so a third on the 10th is refused.
        addLeave(2, "Short Break", 4, "2030-01-02", "2030-01-02", 0, "Approved");
        addLeave(2, "Short Break", 4, "2030-01-03", "2030-01-03", 0, "Pending");
        openLeave("arjun.mehta@example.com", "arjun123");
        run("tap fab_leaveApply", "item spinner_leavePurpose 2", "tap txt_SBStartTime", "time 10:00", "tap txt_SBEndTime", "time 11:30",
                "tap txt_SfromDate", "date 2030-01-10", "type edt_sbReason Doctor", "tap btn_applySB");
        assertTrue(screen().contains("You have already taken 2 short breaks this month."));
        // Accepting the prompt stores a First Half privileged leave of 0.5 days that still carries
        // the break's start time and its 1.5 hours (10:00 to 11:30).
        run("tap \"Ok\"");
        JsonObject l = last();
        assertEquals("Privileged Leave", l.get("leaveType").getAsString());
        assertEquals("First Half", l.get("fromdatesession").getAsString());
        assertEquals(0.5, l.get("leaveDays").getAsDouble(), 0);
        assertEquals("2030-01-10T10:00:00", l.get("sbStartTime").getAsString());
        assertEquals(1.5, l.get("shortBreakHr").getAsDouble(), 0);
    }

    @Test
    public void theLeadApprovesAndRejectsInlineAndTheBadgeCountsOnlyPendingOnes() throws Exception {
        // Employee 3's new pending request joins the seeded one, so the lead's tab holds two
        // pending applications.
        long meeras = addLeave(3, "Sick Leave", 2, "2031-02-03", "2031-02-03", 1, "Pending").get("id").getAsLong();
        openLeave("priya.nair@example.com", "lead123");
        // Page 2 is the lead's approval tab; the badge count is read from preferences after it has
        // loaded.
        run("page pager 2");
        // Arjun's and Meera's pending ones; Meera's rejected one is listed but not counted
        assertEquals(2, badge());
        // Spinner item 1 narrows the list to one member; approving their pending application
        // updates leave 1 on the server and lowers the badge by one.
        run("item spinner_empList 1", "tap lsr_tvApproveLeave");
        assertEquals("Approved", state().first("leaves", "id", 1).get("status").getAsString());
        assertEquals(1, badge());
        // The rejection is stored under the status value Reject while the screen says rejected,
        // and the badge reaches 0.
        run("item spinner_empList 2", "tap lsr_tvRejectLeave");
        assertTrue(screen().contains("The leave of Meera Iyer is rejected."));
        assertEquals("Reject", state().first("leaves", "id", meeras).get("status").getAsString());
        assertEquals(0, badge());
        // the one approved here is listed with Arjun's approved ones
        run("item spinner_empList 1", "tap rdo_approve", "scroll listView_leaves 4");
        assertTrue(screen().contains("| 2.0 Days | 20 Jan (Full Day) To 21 Jan (Full Day) | Applied on: 08 Jan | Applied 12 day(s) in advance | Reason: Family function | A | Approved"));
    }

    @Test
    public void aLeavePushOpensTheLeadsApprovalTab() throws Exception {
        signIn("priya.nair@example.com", "lead123");
        // The deep link carries the notification type and id as extras; type Leave lands on
        // DetailActivity with the pager on tab 2.
        run("open com.cc.peoplactive.app.ParseDeepLinkActivity data=peoplactive://app/home/pushmessages type=Leave Id=4");
        assertEquals(DetailActivity.class, host.top().getClass());
        assertEquals(2, ((ViewPager) host.find("pager")).getCurrentItem());
        assertTrue(screen().contains("| Arjun Mehta | Privileged Leave | 2.0 Days | 20 Jan (Full Day) To 21 Jan (Full Day)"));
        // a payload that can't be read closes the approval screen
        run("open ApproveLeaveActivity isFromPush=true LeaveResponseString=broken");
        assertEquals(DetailActivity.class, host.top().getClass());
    }
}
