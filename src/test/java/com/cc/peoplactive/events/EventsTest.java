/*
 * Drives the events screen end to end through Host commands against the local test server, then
 * checks both what the screen shows and what the server's stored JSON lists hold. Each test signs
 * in, opens drawer entry 3 and may pick a filter. Helpers read event rows from the list's adapter,
 * scroll a row into view to reach its child views, and select stored records by employee and event
 * id. Some tests add or change server records directly while the list is open, then check that the
 * app or the server refuses the stale action.
 */
package com.cc.peoplactive.events;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.response.EventVo;
import com.cc.peoplactive.view.EventAgendaActivity;
import com.cc.peoplactive.view.EventFeedbackActivity;
import com.cc.peoplactive.view.GridGalleryActivity;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.cc.peoplactive.view.VideoPlayerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends AppTest {
    /**
     * When filter is not null it names a view in the panel that the toolbar's filter icon opens;
     * null keeps the list as first opened, which the first test shows with section header rows.
     */
    private void openEvents(String email, String password, String filter) throws Exception {
        signIn(email, password);
        run("menu home", "item fnd_rvDrawerList 3");
        if (filter != null) run("tap toolbar_ivFilter", "tap " + filter);
    }

    private ListView list() {
        return (ListView) host.find("fel_eventList");
    }

    /**
     * Header rows are EventVo items whose title is null, and String.valueOf turns that null into
     * the text "null", the marker the expected arrays use for headers.
     */
    private String title(int row) {
        return String.valueOf(((EventVo) list().getItemAtPosition(row)).getEventTitle());
    }

    /** The view of this id in row N of the event list, scrolled into view. */
    private <T extends View> T in(int row, int id) throws Exception {
        // A ListView has child views only for rows on screen, so the row is scrolled in first; the
        // child index is the row minus the first visible position, e.g. row 8 with first visible 5
        // is child 3.
        run("scroll fel_eventList " + row);
        return list().getChildAt(row - list().getFirstVisiblePosition()).findViewById(id);
    }

    private String button(int row) throws Exception {
        // The same button shows RSVP or Attending, or Check-In or Check-Out, depending on the
        // row's state, so its text is what the tests compare.
        return ((Button) in(row, R.id.ecl_btnCheckinfeedback)).getText().toString();
    }

    private List<JsonObject> stored(String list, long employeeId, long eventId) {
        List<JsonObject> out = new ArrayList<>();
        // where() filters by employee only, so the event id is matched here; the result keeps
        // stored order and is empty when nothing matches.
        for (JsonObject o : Server.get().state.where(list, "employeeInfoId", employeeId)) {
            if (o.get("eventId").getAsLong() == eventId) out.add(o);
        }
        return out;
    }

    @Test
    public void theListShowsEachSectionUnderItsHeaderAndClearsTheNewMarker() throws Exception {
        signIn("priya.nair@example.com", "lead123");
        run("menu home");
        // The drawer marks Events as New before the list has been opened; opening it clears the
        // marker.
        assertTrue(screen().contains("| Events | New"));
        run("item fnd_rvDrawerList 3");
        // Twelve rows in all: each "null" is a section header, and the same event can sit under
        // more than one section, as Annual Day Celebration does at rows 1 and 7.
        String[] rows = {"null", "Annual Day Celebration", "null", "Team Breakfast", "Blood Donation Camp", "null",
                "Tech Talk: Writing Clean Code", "Annual Day Celebration", "null", "Quarterly Town Hall", "Diwali Celebration", "Hackathon 2.0"};
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], title(i));
        // The featured event's date row shows the day ten days ahead as a three-letter English
        // month and a two-digit day.
        String day = LocalDate.now().plusDays(10).format(java.time.format.DateTimeFormatter.ofPattern("MMM dd", java.util.Locale.ENGLISH));
        assertTrue(screen(), screen().contains("[0] | Featured Events\n    [1] | " + day));
        assertTrue(screen().contains("| Annual Day Celebration | 18:00 to 22:00 | Awards, performances and dinner. | RSVP | Agenda"));
        // Row 8 is a header row lower in the list; in() scrolls to it so that its header text can
        // be read.
        assertEquals("Past Events", ((TextView) in(8, R.id.ecl_tvEventType)).getText().toString());
        // The default of true makes this fail if the key was never written, so it proves the list
        // wrote false.
        assertFalse(PeoplActiveApplication.getSharedPreferences().getBoolean("is_event_update", true));
        run("back", "menu home");
        assertFalse(screen().contains("| Events | New"));
    }

    @Test
    public void theFilterShowsOneSectionWithoutHeaders() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvToday");
        // Filtered lists have no header rows: the 2 rows here are two events, with the second at
        // index 1.
        assertEquals(2, list().getCount());
        assertEquals("Blood Donation Camp", title(1));
        run("tap toolbar_ivFilter", "tap efdl_tvPast");
        assertEquals(3, list().getCount());
        assertEquals("Hackathon 2.0", title(2));
        run("tap toolbar_ivFilter", "tap efdl_tvFeatured");
        assertEquals(1, list().getCount());
        run("tap toolbar_ivFilter", "tap efdl_tvAll");
        // The All filter brings back the 12 rows of the unfiltered list, headers included.
        assertEquals(12, list().getCount());
    }

    @Test
    public void rsvpAndItsCancellationAreKeptAndTheServersMessageShows() throws Exception {
        // With the Future filter, row 0 takes the RSVP, and the server keeps exactly one
        // eventRsvps record for employee 2 and event 2.
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvFuture");
        run("tap \"RSVP\"");
        assertTrue(screen().contains("You are attending Tech Talk: Writing Clean Code."));
        assertEquals(1, stored("eventRsvps", 2, 2).size());
        run("tap \"OK\"");
        assertEquals("Attending", button(0));
        // Tapping Attending cancels the RSVP, which removes the stored record altogether rather
        // than marking it.
        run("tap \"Attending\"");
        assertTrue(screen().contains("Your RSVP for Tech Talk: Writing Clean Code is cancelled."));
        assertEquals(0, stored("eventRsvps", 2, 2).size());
        assertEquals("RSVP", button(0));
    }

    @Test
    public void checkingInAndOutSendsThePositionAndFlipsTheButton() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvToday");
        // The location command must come before the tap so that a fix exists when the check-in
        // reads the position; coordinates are compared to within 1e-7.
        run("location 12.9352 77.6245", "tap \"Check-In\"");
        assertTrue(screen().contains("Checked in to Team Breakfast at "));
        // The check-in for employee 2 on event 4 is read once here and checked again after
        // check-out for its checkOutTime.
        JsonObject checkIn = stored("eventCheckIns", 2, 4).get(0);
        assertEquals(12.9352, checkIn.get("checkInLatitude").getAsDouble(), 1e-7);
        assertEquals(77.6245, checkIn.get("checkInLongitude").getAsDouble(), 1e-7);
        run("tap \"OK\"", "tap \"Check-Out\"");
        assertTrue(screen().contains("Checked out of Team Breakfast at "));
        assertTrue(checkIn.has("checkOutTime"));
        assertEquals("Check-In", button(0));
    }

    @Test
    public void onlyOneOfTodaysEventsCanBeCheckedInAndCheckingInNeedsLocation() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvToday");
        LocationManager lm = (LocationManager) PeoplActiveApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off and no location command yet, the app refuses the check-in
        // before any request, so the server keeps no record.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        run("tap \"Check-In\"");
        assertTrue(screen().contains("Please enable the GPS/Location provider from Settings."));
        assertTrue(Server.get().state.list("eventCheckIns").isEmpty());
        // findText picks the first shown Check-In button, which after the first check-in belongs
        // to the other event of today; that second attempt is refused in the app.
        run("tap \"OK\"", "location 12.9352 77.6245", "tap \"Check-In\"", "tap \"OK\"", "tap \"Check-In\"");
        assertTrue(screen().contains(host.top().getString(R.string.already_checked_in)));
        assertEquals(1, Server.get().state.list("eventCheckIns").size());
        // checked in elsewhere meanwhile (the list here still shows none): the server refuses the second one
        run("tap \"OK\"", "tap \"Check-Out\"", "tap \"OK\"");
        // The record carries today's date for event 3 and no checkOutTime, like an open check-in;
        // the app's list does not know about it.
        JsonObject other = new JsonObject();
        other.addProperty("checkInId", 9);
        other.addProperty("employeeInfoId", 2);
        other.addProperty("eventId", 3);
        other.addProperty("date", LocalDate.now().toString());
        Server.get().state.list("eventCheckIns").add(other);
        run("tap \"Check-In\"");
        assertTrue(screen().contains("You are checked in to Blood Donation Camp. Check out of it first."));
        // Event 4 still has only its earlier record: the attempt the server refused stored
        // nothing.
        assertEquals(1, stored("eventCheckIns", 2, 4).size());
        run("tap \"OK\"");
        assertEquals("Check-In", button(0));
    }

    @Test
    public void theAgendaShowsTheEventsTitleAndRows() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvFuture");
        run("tap \"Agenda\"");
        assertEquals(EventAgendaActivity.class, host.top().getClass());
        assertEquals("Tech Talk: Writing Clean Code", ((TextView) host.find("eal_tvAgendaTitle")).getText().toString());
        // Agenda rows show their times in 12-hour form with AM or PM, each followed by its item
        // text.
        assertTrue(screen().contains("[0] | 04:00 PM | The talk\n"));
        assertTrue(screen().contains("[1] | 05:00 PM | Questions and answers\n"));
    }

    @Test
    public void feedbackWithAFieldUnansweredIsNotSentAndSendingAgainChangesIt() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvPast");
        // A field is still unanswered after these steps, so sending stops in the app with a
        // message and nothing reaches the server.
        run("tap \"Feedback\"", "item efal_ratingBar 4", "tap frl_ivFoodSad", "item efal_lvFeedback 1", "tap efal_btnSend");
        assertTrue(screen().contains("Please provide all feedback details."));
        assertTrue(stored("eventFeedback", 2, 5).isEmpty());
        run("tap \"OK\"", "item efal_lvFeedback 2", "type efal_etSuggestion More games", "tap efal_btnSend");
        assertTrue(screen().contains("Thank you for your feedback!"));
        JsonObject f = stored("eventFeedback", 2, 5).get(0);
        assertEquals(4, f.get("rating").getAsInt());
        assertEquals("More games", f.get("suggestion").getAsString());
        // values lists fbValue per feedback type in stored order; food, shown as disliked, is the
        // first one at 2.
        assertEquals("[2, 1, 1]", values(f));
        run("tap \"OK\"");
        assertEquals(DetailActivity.class, host.top().getClass());
        run("tap toolbar_ivFilter", "tap efdl_tvPast", "tap \"Feedback\"");
        assertEquals(4.0f, ((RatingBar) host.find("efal_ratingBar")).getRating(), 0);
        assertTrue(screen().contains("[0] | Food | Liked | Disliked (selected)"));
        // Choosing the happy face for food changes its value from 2 to 1, and the second send
        // updates the stored record instead of adding one, as the size check of 1 confirms.
        run("tap frl_ivFoodHappy", "tap efal_btnSend");
        assertTrue(screen().contains("Your feedback has been updated."));
        assertEquals("[1, 1, 1]", values(stored("eventFeedback", 2, 5).get(0)));
        assertEquals(1, stored("eventFeedback", 2, 5).size());
        // an answer taken back is unanswered again
        run("tap \"OK\"", "tap toolbar_ivFilter", "tap efdl_tvPast", "tap \"Feedback\"", "tap frl_ivFoodHappy", "tap efal_btnSend");
        assertTrue(screen().contains("Please provide all feedback details."));
    }

    private static String values(JsonObject feedback) {
        List<Integer> v = new ArrayList<>();
        // Each feedbackTypes entry gives its fbValue in order, joined as a list string such as
        // "[2, 1, 1]".
        for (JsonElement t : feedback.getAsJsonArray("feedbackTypes")) v.add(t.getAsJsonObject().get("fbValue").getAsInt());
        return v.toString();
    }

    @Test
    public void feedbackOpensOnlyForAnEventAssignedToTheUser() throws Exception {
        openEvents("meera.iyer@example.com", "meera123", "efdl_tvToday");
        // The first row's early-ratings area belongs to an event not assigned to this user, so a
        // message shows and the app stays on the list.
        run("tap ecl_llEarlyRatings");
        assertTrue(screen().contains("This event is not assigned to you."));
        assertEquals(DetailActivity.class, host.top().getClass());
        run("tap \"OK\"", "tap toolbar_ivFilter", "tap efdl_tvPast", "tap \"Feedback\"");
        assertTrue(screen().contains("This event is not assigned to you."));
        run("tap \"OK\"", "tap toolbar_ivFilter", "tap efdl_tvToday");
        // This view is clicked directly because a tap by id finds the first shown copy of that id,
        // which is row 0's, not row 1's.
        in(1, R.id.ecl_llEarlyRatings).performClick();
        // performClick bypasses exec, so the test settles here itself to let the check and the
        // activity start finish.
        host.settle();
        assertEquals(EventFeedbackActivity.class, host.top().getClass());
        assertTrue(screen().contains("[0] | Arrangements | Liked | Disliked"));
    }

    @Test
    public void theFeedbackReportTabulatesEachAnswerOrSaysThereIsNone() throws Exception {
        openEvents("priya.nair@example.com", "lead123", "efdl_tvPast");
        // The ratings area on row 2 opens the report, which the app shows in EventAgendaActivity
        // as a table.
        run("scroll fel_eventList 2", "tap ecl_llRatings");
        assertEquals(EventAgendaActivity.class, host.top().getClass());
        TableLayout table = (TableLayout) host.find("displayLinear");
        // Three table rows: the header row and two answers, of which only the one at index 2 is
        // checked.
        assertEquals(3, table.getChildCount());
        assertEquals("Employee Name | Rating | Problems | Mentoring | Food | Suggestions", cells((TableRow) table.getChildAt(0)));
        // An empty suggestion leaves the last cell empty, hence the trailing separator.
        assertEquals("Meera Iyer | 4 | Liked | Liked | Disliked | ", cells((TableRow) table.getChildAt(2)));
        run("back", "scroll fel_eventList 0", "tap ecl_llRatings");
        assertTrue(screen().contains("eal_tvNoFeedback AppCompatTextView \"No feedback given for this event yet.\""));
    }

    private static String cells(TableRow row) {
        List<String> texts = new ArrayList<>();
        // Every cell is cast to TextView and its text joined in column order with " | ".
        for (int i = 0; i < row.getChildCount(); i++) texts.add(((TextView) row.getChildAt(i)).getText().toString());
        return String.join(" | ", texts);
    }

    @Test
    public void ownPicturesAreAddedAndDeletedExactlyAndTheListReloads() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvPast");
        run("tap \"Upload Image\"");
        assertEquals(GridGalleryActivity.class, host.top().getClass());
        // The picture is copied to a temporary file first, and the pick command hands over that
        // copy's path.
        File picture = File.createTempFile("rangoli", ".png");
        Files.copy(Paths.get("stubs/server/files/event-diwali.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        run("tap toolbar_ivAddImages", "pick " + picture.getPath());
        List<JsonObject> images = stored("eventImages", 2, 5);
        // Two stored images plus the upload make 3; the upload is last and its url points at the
        // test server on port 8090.
        assertEquals(3, images.size());
        String added = images.get(2).get("url").getAsString();
        assertTrue(added, added.startsWith("http://127.0.0.1:8090/files/") && added.endsWith(".png"));
        android.widget.GridView grid = (android.widget.GridView) host.find("ggal_gvImageGrid");
        assertEquals(3, grid.getCount());
        // Selecting the first and third pictures and then confirming deletes exactly those two,
        // leaving the second one's stored name.
        grid.getChildAt(0).findViewById(R.id.gil_ivSelect).performClick();
        grid.getChildAt(2).findViewById(R.id.gil_ivSelect).performClick();
        run("tap toolbar_ivDeleteImages", "tap \"Ok\"");
        assertEquals(1, stored("eventImages", 2, 5).size());
        assertEquals("event-diwali-arjun-2.png", stored("eventImages", 2, 5).get(0).get("url").getAsString());
        assertEquals(1, grid.getCount());
        // The last picture is removed from the full-screen viewer, after which the app is back on
        // the now empty grid.
        run("item ggal_gvImageGrid 0", "tap tia_ivRemoveImage");
        assertTrue(stored("eventImages", 2, 5).isEmpty());
        assertEquals(GridGalleryActivity.class, host.top().getClass());
        assertEquals(0, grid.getCount());
        run("back");
        // Going back reloads the list: 12 rows again, and row 10's event holds no user images any
        // more.
        assertEquals(12, list().getCount());
        assertTrue(((EventVo) list().getItemAtPosition(10)).getUserImages().isEmpty());
    }

    @Test
    public void aPastEventsPicturesShowFullScreenOrTheirAbsenceIsSaid() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvPast");
        run("tap \"Pictures\"");
        // The first Pictures button belongs to an event with no pictures; row 2's event has three,
        // shown with the index "1 of 3".
        assertTrue(screen().contains("No pictures available!"));
        run("tap \"OK\"", "scroll fel_eventList 2", "tap \"Pictures\"");
        assertEquals(TimeLineImagesActivity.class, host.top().getClass());
        assertTrue(screen().contains("tia_tvIndex AppCompatTextView \"1 of 3\""));
    }

    @Test
    public void aPastEventsVideosPlayOneAfterTheOther() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvPast");
        run("tap \"Videos\"");
        assertTrue(screen().contains("Video not available!"));
        run("tap \"OK\"", "scroll fel_eventList 2", "tap \"Videos\"");
        assertEquals(VideoPlayerActivity.class, host.top().getClass());
        VideoView video = (VideoView) host.find("videoView");
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/files/event-hackathon-highlights.mp4"));
        // Robolectric plays no video, so the completion listener is called by hand, and the player
        // moves on to the second clip.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/files/event-hackathon-prizes.mp4"));
    }

    @Test
    public void theMapAndTheCalendarAreHandedToTheirApps() throws Exception {
        openEvents("arjun.mehta@example.com", "arjun123", "efdl_tvFuture");
        run("tap ecl_ivMap");
        assertTrue(screen().contains("adl_tvAddress AppCompatTextView \"Training Room 2, 4th floor, Office Tower A, Bengaluru\""));
        run("tap adl_tvViewOnMap");
        // Host registers an activity for geo: views, so the app's map intent resolves and is
        // logged as external with its coordinates.
        assertTrue(screen().contains("external: android.intent.action.VIEW geo:12.9352,77.6245?q=12.9352,77.6245"));
        run("tap ecl_ivCal");
        String shown = screen();
        // The calendar hand-off is checked only for its INSERT action and its title extra.
        assertTrue(shown, shown.contains("external: android.intent.action.INSERT") && shown.contains("title=Tech Talk: Writing Clean Code"));
    }
}
