/*
 * Covers the notification bell, its list, swipe gestures, birthday wishes, the lead's broadcast
 * screen and push deep links. Tests sign in as a seeded user and act through scripted commands or,
 * for swipes, by calling the list's touch callback directly. They then check what is rendered
 * along with the read flags, unread counters and messages held in the server state. Helpers look
 * views up on each call instead of keeping them, so they always reflect the screen currently on
 * top.
 */
package com.cc.peoplactive.notifications;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.view.ApproveLeaveActivity;
import com.cc.peoplactive.view.LoginActivity;
import com.cc.peoplactive.view.NotificationsListActivity;
import com.cc.peoplactive.view.NotifyActivity;
import com.cc.peoplactive.view.PushMessagesActivity;
import com.google.gson.JsonObject;
import com.urbanairship.UAirship;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.Server;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationsTest extends AppTest {
    /**
     * Prefix of the command that opens the deep-link activity with the push-messages URI; tests
     * append extras as key=value pairs such as type and Id.
     */
    private static final String PUSH = "open com.cc.peoplactive.app.ParseDeepLinkActivity data=peoplactive://app/home/pushmessages ";

    private State state() {
        return Server.get().state;
    }

    private RecyclerView list() {
        return (RecyclerView) host.find("list_notifications");
    }

    private String row(int n) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // works only for visible rows and throws NullPointerException otherwise.
        return ((TextView) list().findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.txt_notificationMessage)).getText().toString();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private long unread(long employee) {
        // Reads the unread counter the server keeps on the employee's info record, not the number
        // the app shows, so tests can compare the two.
        return state().employeeInfo(state().employee(employee)).get("unReadNotifications").getAsLong();
    }

    private List<String> messagesTo(long employee) {
        List<String> out = new ArrayList<>();
        // Collects the message texts of every notification addressed to the employee, in stored
        // order, to prove whom a wish or broadcast reached.
        for (JsonObject n : state().where("notifications", "employeeInfoId", employee)) out.add(n.get("message").getAsString());
        return out;
    }

    /** A finished swipe of row n, as the app's RecyclerItemTouchHelper callback gets it from the ItemTouchHelper. */
    private void swipe(int n, int direction) throws Exception {
        RecyclerView r = list();
        // Takes the last item decoration to be the ItemTouchHelper, which holds only if the helper
        // was attached after any other decoration.
        ItemTouchHelper helper = (ItemTouchHelper) r.getItemDecorationAt(r.getItemDecorationCount() - 1);
        // The callback sits in a private field with no getter, so it is read by reflection and
        // sent onSwiped for the row's view holder.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ((ItemTouchHelper.Callback) f.get(helper)).onSwiped(r.findViewHolderForAdapterPosition(n), direction);
        host.settle();
    }

    @Test
    public void theBellOpensMyUnreadNotificationsNewestFirstInBold() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        // The badge shows 3, the unread notifications seeded for employee 2, matching the three
        // rows listed next.
        assertEquals("3", text("toolbar_tvNotifyCount"));
        run("tap toolbar_rlBellContainer");
        assertEquals(NotificationsListActivity.class, host.top().getClass());
        assertEquals(3, list().getAdapter().getItemCount());
        // Row 0 is the newest and row 2 the oldest; unread rows draw their message in bold.
        assertEquals("Today is Meera Iyer's birthday.", row(0));
        assertEquals("The office will stay closed on Friday for maintenance.", row(2));
        TextView unread = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_notificationMessage);
        assertEquals(Typeface.BOLD, unread.getTypeface().getStyle());
        assertEquals("Clear all", text("tvClearAll"));
    }

    @Test
    public void openingANotificationMarksItReadAndItNoLongerCounts() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        // Opening row 1, a plain message, shows its title and summary, marks notification 2 read
        // and drops the server's unread count from 3 to 2.
        run("tap toolbar_rlBellContainer", "item list_notifications 1");
        assertEquals(PushMessagesActivity.class, host.top().getClass());
        assertEquals("Annual day", text("tvPushMessage"));
        assertEquals("Pictures of the annual day are up.", text("tvPushSummary"));
        assertTrue(state().first("notifications", "uniqueId", 2).get("read").getAsBoolean());
        assertEquals(2, unread(2));
        // The list now has 2 rows because the read one drops out, and one more back shows the
        // toolbar badge at 2.
        run("back");
        assertEquals(2, list().getAdapter().getItemCount());
        run("back");
        assertEquals("2", text("toolbar_tvNotifyCount"));
    }

    @Test
    public void theLeadOpensALeaveNotificationAndApprovesIt() throws Exception {
        signIn("priya.nair@example.com", "lead123");
        // For the lead, row 0 is a leave request, which opens ApproveLeaveActivity instead of the
        // message screen.
        run("tap toolbar_rlBellContainer", "item list_notifications 0");
        assertEquals(ApproveLeaveActivity.class, host.top().getClass());
        assertEquals("Pending", text("txt_leave_statusValue"));
        run("tap btn_approveLeave");
        assertTrue(screen().contains("The leave of Arjun Mehta is approved."));
        assertEquals("Approved", state().first("leaves", "id", 1).get("status").getAsString());
        assertTrue(state().first("notifications", "uniqueId", 4).get("read").getAsBoolean());
        // The approve button is disabled after use, so the same request can't be approved twice
        // from this screen.
        assertFalse(host.top().findViewById(R.id.btn_approveLeave).isEnabled());
    }

    @Test
    public void swipingMarksReadAndRemovesTheRowAndALeftSwipeOpensIt() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        run("tap toolbar_rlBellContainer");
        // A right swipe on row 2 marks notification 1 read and removes the row but keeps the list
        // on top.
        swipe(2, ItemTouchHelper.RIGHT);
        assertEquals(NotificationsListActivity.class, host.top().getClass());
        assertEquals(2, list().getAdapter().getItemCount());
        assertTrue(state().first("notifications", "uniqueId", 1).get("read").getAsBoolean());
        // After that removal the birthday notification is row 0; a left swipe opens it and marks
        // it read.
        swipe(0, ItemTouchHelper.LEFT);
        assertEquals(PushMessagesActivity.class, host.top().getClass());
        assertTrue(state().first("notifications", "uniqueId", 3).get("read").getAsBoolean());
        // the birthday person's id reaches the wish
        run("type et_wishPush Many happy returns", "tap tv_wishSend");
        // The wish is addressed only to employee 3, prefixed with the sender's name.
        assertEquals(List.of("Arjun Mehta wished you: Many happy returns"), messagesTo(3));
    }

    @Test
    public void aLeftSwipeOnAShortBreakRequestOpensTheApproval() throws Exception {
        // deepCopy keeps notification 4 unchanged; the copy gets a new uniqueId and the
        // short-break tag, so the tag is the only difference from the leave case.
        JsonObject n = state().first("notifications", "uniqueId", 4).deepCopy();
        n.addProperty("uniqueId", 5);
        n.addProperty("tag", "apply_short_break");
        state().list("notifications").add(n);
        signIn("priya.nair@example.com", "lead123");
        run("tap toolbar_rlBellContainer");
        swipe(0, ItemTouchHelper.LEFT);
        assertEquals(ApproveLeaveActivity.class, host.top().getClass());
    }

    @Test
    public void clearAllAfterYesLeavesNoneUnread() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        run("tap toolbar_rlBellContainer", "tap tvClearAll", "tap \"No\"");
        // Answering No must leave all 3 unread; only Yes clears them.
        assertEquals(3, unread(2));
        run("tap tvClearAll");
        assertTrue(screen().contains("Do you want to clear all the notifications?"));
        run("tap \"Yes\"");
        assertEquals("No new notifications.", text("tvNoNotification"));
        assertEquals(0, unread(2));
        run("back");
        // Back on the previous screen the badge view is hidden rather than showing 0.
        assertFalse(host.top().findViewById(R.id.toolbar_tvNotifyCount).isShown());
        run("tap toolbar_rlBellContainer");
        assertEquals("No new notifications.", text("tvNoNotification"));
    }

    @Test
    public void aBirthdayWishReachesOnlyItsPersonAndIsNotOfferedAgain() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        int before = state().list("notifications").size();
        run("tap toolbar_rlBellContainer", "item list_notifications 0", "tap tv_wishSend");
        // Sending with an empty field shows a toast and stores nothing, checked against the size
        // taken before.
        assertTrue(screen().contains("toast: Please enter the message."));
        assertEquals(before, state().list("notifications").size());
        run("type et_wishPush Happy birthday!", "tap tv_wishSend");
        // Once sent, the send control is hidden and the notification is flagged bdayWished, so the
        // wish is not offered again.
        assertFalse(host.top().findViewById(R.id.tv_wishSend).isShown());
        assertEquals(before + 1, state().list("notifications").size());
        assertEquals(List.of("Arjun Mehta wished you: Happy birthday!"), messagesTo(3));
        assertTrue(state().first("notifications", "uniqueId", 3).get("bdayWished").getAsBoolean());
    }

    @Test
    public void theLeadNotifiesTheMembersPickedByCheckboxAndByName() throws Exception {
        signIn("priya.nair@example.com", "lead123");
        run("tap toolbar_rlBellContainer", "tap toolbar_btnNotification");
        assertEquals(NotifyActivity.class, host.top().getClass());
        RecyclerView members = (RecyclerView) host.find("rv_contacts");
        // The lead reaches NotifyActivity from the list's toolbar; it lists 3 team members.
        assertEquals(3, members.getAdapter().getItemCount());
        int before = state().list("notifications").size();
        run("item rv_contacts 0", "tap fab_notify");
        // A checked member without a message adds no notification.
        assertEquals(before, state().list("notifications").size());
        run("type chips_etText meera");
        // Typing a name narrows the list so that row 0 is employee 3; the pick made before the
        // filter survives, so the message reaches employees 2 and 3 but not 4.
        assertEquals("3", ((TextView) members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_employeeId)).getText().toString());
        run("item rv_contacts 0", "type edt_nofityMsg Team lunch at one", "tap fab_notify");
        assertTrue(messagesTo(2).contains("Team lunch at one"));
        assertTrue(messagesTo(3).contains("Team lunch at one"));
        assertFalse(messagesTo(4).contains("Team lunch at one"));
        // After sending, the message field is emptied.
        assertEquals("", text("edt_nofityMsg"));
    }

    @Test
    public void aPushOpensTheScreenOfItsType() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        // Underscores in the extra come out as spaces on screen, and Id=1 marks notification 1
        // read.
        run(PUSH + "type=Message pushMessage=Lunch_is_served Id=1 isRead=N");
        assertEquals(PushMessagesActivity.class, host.top().getClass());
        assertEquals("Lunch is served", text("tvPushMessage"));
        assertTrue(state().first("notifications", "uniqueId", 1).get("read").getAsBoolean());
        run("back");
        assertEquals(DetailActivity.class, host.top().getClass());   // the screen under the push stays
        // Type Leave opens the screen titled Leave and Event_Invitation the one titled Events,
        // each on DetailActivity.
        run(PUSH + "type=Leave Id=4");
        assertEquals(DetailActivity.class, host.top().getClass());
        assertEquals("Leave", String.valueOf(((AppCompatActivity) host.top()).getSupportActionBar().getTitle()));
        run(PUSH + "type=Event_Invitation");
        assertEquals("Events", String.valueOf(((AppCompatActivity) host.top()).getSupportActionBar().getTitle()));
    }

    @Test
    public void aPushWhenSignedOutShowsTheLogin() throws Exception {
        // Launches the app without signing in, so the push ends on LoginActivity.
        host.launch();
        run(PUSH + "type=Message pushMessage=Hello");
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void signingInKeepsThePushChannelThatTheEmployeeInfoCallsSend() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        // The channel id the push library assigns must be the one saved under channel_id, which
        // the employee info calls send.
        String channel = UAirship.shared().getPushManager().getChannelId();
        assertEquals(channel, PeoplActiveApplication.getSharedPreferences().getString("channel_id", ""));
    }
}
