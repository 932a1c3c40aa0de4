/*
 * Checks the timeline shown after sign-in, for an employee and for a team lead. The list is a card
 * row, then pages of events loaded as the list reaches its end, then a joining-date row once all
 * are loaded. Tests scroll the list and tap row controls and dialogs. They compare rows, read
 * through getItemAtPosition or the screen text, with the events and comments in
 * Server.get().state, which one test edits so the server refuses. The lead's tests also cover the
 * team strip and the team list reused by Attendance.
 */
package com.cc.peoplactive.timeline;

import android.widget.EditText;
import android.widget.ListView;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.R;
import com.cc.peoplactive.response.TimelineEventVo;
import com.cc.peoplactive.view.TimeLineCommentsActivity;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.Server;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TimelineTest extends AppTest {
    private static final String PICTURE = "stubs/server/files/timeline_team_outing.png";

    private State state() {
        return Server.get().state;
    }

    private ListView list() {
        return (ListView) host.find("tfl_lvTimeline");
    }

    /** Row n of the timeline (row 0 is the card). */
    private TimelineEventVo event(int n) {
        // Returns the adapter's item at n as a TimelineEventVo; the tests call it for event rows
        // from 1 on.
        return (TimelineEventVo) list().getItemAtPosition(n);
    }

    private void shows(String text) {
        String screen = screen();
        assertTrue(screen, screen.contains(text));
    }

    private void employee() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
    }

    private void lead() throws Exception {
        signIn("priya.nair@example.com", "lead123");
    }

    @Test
    public void myTimelineShowsMyCardAndItsRowsAndLoadsTheNextPageAtTheEnd() throws Exception {
        employee();
        shows("[0] | Arjun Mehta | Software Engineer | Available Leaves   PL: 9.0  SL: 4.0");
        // Scrolling to row 21, the loading row, fetches the next page.
        assertEquals(1 + 20 + 1, list().getCount());   // the card, a page of 20, the loading row
        run("scroll tfl_lvTimeline 21");
        // With 27 events now listed, the second page held 7. That is fewer than 20, so the loading
        // row gives way to the joining date.
        assertEquals(1 + 27 + 1, list().getCount());   // the last page, then the joining date
        shows("Joining Date | 13 Jan 2020");
        run("scroll tfl_lvTimeline 15");
        shows("[15] | Hackathon winner | 11 Aug 2023 | Recognised by the engineering leads. | 2 Notes");
        assertTrue(host.find("trl_ivEventImage").isShown());
    }

    @Test
    public void onlyMineLeavesOutTheEventsIAmTaggedIn() throws Exception {
        employee();
        // Row 1 is someone else's event in which this employee is tagged. With the switch on and
        // all pages loaded, 24 rows remain, three fewer than the full 27, and each belongs to
        // employee 2.
        assertEquals("Sprint planning offsite", event(1).getSubeventname());   // Priya's, with me tagged
        run("tap tfl_swProfileAchievements", "scroll tfl_lvTimeline 21");
        assertEquals(1 + 24 + 1, list().getCount());
        for (int i = 1; i <= 24; i++) assertEquals(2, event(i).getEmployeeInfoId());
        run("scroll tfl_lvTimeline 0", "tap tfl_swProfileAchievements");
        assertEquals("Sprint planning offsite", event(1).getSubeventname());
    }

    @Test
    public void theLeadSeesTheTeamAndTheTeamListIsKeptForAttendance() throws Exception {
        lead();
        shows("[0] | My Team | Arjun | Meera | Rohan | My Team");
        assertEquals(2131230991, R.drawable.my_achievements);   // the "My Team" picture, as the fragment names it
        shows("[1] | Rohan Das | Offer accepted | 20 Oct 2026");
        // Drawer entry 1 opens Attendance, whose team list must hold the members in the same order
        // as the card.
        run("menu home", "item fnd_rvDrawerList 1", "tap attn_tvTeamList");   // the team list kept for Attendance
        shows("[0] | Arjun Mehta\n");
        shows("[2] | Rohan Das\n");
    }

    @Test
    public void theLeadOpensOneMembersTimelineAndMyTeamGoesBack() throws Exception {
        lead();
        // Index 0 of the team strip is the My Team entry, which item 0 later picks to go back. The
        // member picked here has six events, all with employee id 3, on one page.
        run("item tfl_rvTeamList 2");
        shows("[0] | My Team | Arjun | Meera | Rohan | Meera Iyer | QA Engineer | Available Leaves   PL: 7.0  SL: 5.0");
        assertEquals(1 + 6 + 1, list().getCount());
        for (int i = 1; i <= 6; i++) assertEquals(3, event(i).getEmployeeInfoId());
        run("tap tfl_ivCall");
        shows("external: android.intent.action.VIEW tel:5550102");
        run("item tfl_rvTeamList 0");
        shows("| My Team | Arjun | Meera | Rohan | My Team");
        assertEquals(1 + 20 + 1, list().getCount());
    }

    @Test
    public void theFilterShowsTheCountsPerTypeAndReloadsWithTheChosenTypes() throws Exception {
        employee();
        run("tap toolbar_ivFilter");
        String dialog = screen();
        // The counts add up to 8 + 7 + 9 + 3 = 27, the number of events on the full timeline.
        for (String count : new String[]{"tfdl_tvMilestonesCount AppCompatTextView \"8\"", "tfdl_tvAchievementsCount AppCompatTextView \"7\"",
                "tfdl_tvActivitiesCount AppCompatTextView \"9\"", "tfdl_tvConcernsCount AppCompatTextView \"3\""}) {
            assertTrue(dialog, dialog.contains(count));
        }
        // Tapping the milestones and concerns icons drops those types, leaving 7 + 9 = 16 rows
        // with event type ids 2 or 3. That is fewer than a page of 20.
        run("tap tfdl_ivMilestones", "tap tfdl_ivConcerns", "tap tfdl_tvApplyFilter");
        assertEquals(1 + 16 + 1, list().getCount());   // no next page: the joining date ends it
        for (int i = 1; i <= 16; i++) assertTrue(event(i).getEventtypeid() == 2 || event(i).getEventtypeid() == 3);
    }

    @Test
    public void taggedPeopleBackToTopAndAnEventsPicturesFullScreen() throws Exception {
        employee();
        run("tap trl_tvEventTitle");
        shows("[0] | Arjun Mehta\n");
        shows("[1] | Meera Iyer\n");
        // Row 4's event has a single picture, which opens full screen as 1 of 1. From row 9, the
        // top button returns the list to position 0.
        run("back", "scroll tfl_lvTimeline 4", "tap trl_ivEventImage");
        assertEquals(TimeLineImagesActivity.class, host.top().getClass());
        shows("tia_tvIndex AppCompatTextView \"1 of 1\"");
        run("back", "scroll tfl_lvTimeline 9", "tap tfl_btnTop");
        assertEquals(0, list().getFirstVisiblePosition());
    }

    @Test
    public void aNoteIsAddedEditedAndDeletedAndTheRowFollows() throws Exception {
        employee();
        // row 21 is the first of page 2: its refresh must ask for page 2 of the same events
        run("scroll tfl_lvTimeline 21", "scroll tfl_lvTimeline 21", "tap trl_ivEventComment", "tap tod_tvAddComment",
                "type tcl_etCommentBox Two years already", "tap tcl_ivAddComment");
        // In the steps above, the first scroll reaches the loading row and fetches page 2, and the
        // second brings the new row 21 into view. The added note then heads the comments screen.
        shows("[0] | Arjun Mehta | Two years already");
        run("back");
        assertEquals("2 years with the company", event(21).getSubeventname());
        shows("[21] | 2 years with the company | 13 Jan 2022 | 1 Note");
        run("tap trl_tvEventCommentCount", "tap tcrl_ivEdit", "type tcl_etCommentBox Two years, and counting", "tap tcl_ivAddComment");
        shows("| Two years, and counting");
        run("back");
        assertEquals("Two years, and counting", event(21).getCommentList().get(0).getCommentText());
        // Deleting the only note takes the count off the row, since the line ends right after the
        // date, and leaves no comment for event 104 on the server.
        run("tap trl_tvEventCommentCount", "tap tcrl_ivDelete", "tap \"Ok\"");
        shows("[21] | 2 years with the company | 13 Jan 2022\n");
        assertTrue(state().where("timelineComments", "eventdetailid", "104").isEmpty());
    }

    @Test
    public void anEmptyNoteIsNotSentAndAFailedSaveKeepsTheNote() throws Exception {
        employee();
        // A note cleared to spaces is not sent, so the server's comment 2 keeps its text.
        run("scroll tfl_lvTimeline 15", "tap trl_tvEventCommentCount", "tap tcrl_ivEdit", "type tcl_etCommentBox   ", "tap tcl_ivAddComment");
        JsonObject mine = state().first("timelineComments", "commentId", 2);
        assertEquals("Thank you, it was a team effort.", mine.get("commentText").getAsString());
        run("type tcl_etCommentBox Thanks, all of you");
        state().list("timelineComments").remove(mine);   // gone meanwhile: the server refuses the edit
        run("tap tcl_ivAddComment");
        // The refused edit leaves the comments screen open with an error, the typed text still in
        // the box and the old text still in the list.
        assertEquals(TimeLineCommentsActivity.class, host.top().getClass());
        shows("Something went wrong. Please try again later.");
        assertEquals("Thanks, all of you", ((EditText) host.find("tcl_etCommentBox")).getText().toString());
        shows("[1] | Arjun Mehta | Thank you, it was a team effort.");
    }

    @Test
    public void aPictureUploadedToMyAchievementShowsOnItsRow() throws Exception {
        employee();
        // the tap asks for the camera; once allowed, the picker opens
        run("scroll tfl_lvTimeline 2", "tap trl_ivEventComment", "tap tod_tvDeleteImages", "pick " + PICTURE);
        // Once the confirmation is dismissed, row 2's event holds one picture, shown on the row,
        // and it equals the first image the server stored for event 115.
        shows("message AppCompatTextView \"Picture uploaded.\"");
        run("tap \"Ok\"");
        assertEquals("Mentor of the year", event(2).getSubeventname());
        assertEquals(1, event(2).getImage().size());
        assertTrue(host.find("trl_ivEventImage").isShown());
        assertEquals(event(2).getImage().get(0), state().first("timelineEvents", "eventdetailid", "115").getAsJsonArray("image").get(0).getAsString());
    }
}
