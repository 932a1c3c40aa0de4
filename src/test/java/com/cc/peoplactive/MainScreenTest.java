/*
 * Tests the main screen reached after signing in. It covers the toolbar's notification count, the
 * navigation drawer's rows and badge, the screen each drawer row opens and the back path to the
 * timeline, the lead's expense approvals, and logout. shown() and title() cast whatever activity
 * is on top to AppCompatActivity, so they only work while a screen with container_body and a
 * support action bar is showing.
 */
package com.cc.peoplactive;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.fragment.ExpenseListFragment;
import com.cc.peoplactive.fragment.ExpenseMainFragment;
import com.cc.peoplactive.fragment.SettingsFragment;
import com.cc.peoplactive.fragment.TimelineFragment;
import com.cc.peoplactive.view.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {
    /**
     * Returns whichever fragment currently occupies container_body, or null if there is none.
     */
    private Fragment shown() {
        return ((AppCompatActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private String title() {
        return String.valueOf(((AppCompatActivity) host.top()).getSupportActionBar().getTitle());
    }

    @Test
    public void mainScreenShowsTheBellCountAndTheDrawersRows() throws Exception {
        signIn("priya.nair@example.com", "lead123");
        assertEquals("1", ((TextView) host.find("toolbar_tvNotifyCount")).getText().toString());
        assertTrue(shown() instanceof TimelineFragment);
        run("menu home");
        RecyclerView rows = (RecyclerView) host.find("fnd_rvDrawerList");
        // The count comes from the adapter, so it includes rows that are not laid out on screen.
        assertEquals(17, rows.getAdapter().getItemCount());
        // the lead's team has one leave waiting: the Leave row's badge
        assertEquals("1", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvNotifyCount)).getText().toString());
    }

    @Test
    public void eachDrawerRowShowsItsScreenAndBackReturnsToTheTimeline() throws Exception {
        // Index 0 is the Timeline that is already showing, so the loop starts at 1. Both sides are
        // lowercased, so a casing difference in the action bar title does not fail the check.
        String[] titles = {"Timeline", "Attendance", "Leave", "Events", "Tickets", "Expenses", "Policies", "Assets", "Salary Slips", "Orientation", "Settings"};
        signIn("arjun.mehta@example.com", "arjun123");
        for (int i = 1; i < titles.length; i++) {
            run("menu home", "item fnd_rvDrawerList " + i);
            assertEquals(titles[i].toLowerCase(), title().toLowerCase());
            // For this user, row 5 (Expenses) opens the plain expense list; the lead's same row
            // opens ExpenseMainFragment in the next test.
            if (i == 5) assertTrue(shown() instanceof ExpenseListFragment);
            run("back");
            assertTrue(shown() instanceof TimelineFragment);
        }
        // With only the timeline left, one more back either finishes the activity or removes it
        // from the host, so both outcomes are accepted.
        run("back");
        assertTrue(host.top() == null || host.top().isFinishing());
    }

    @Test
    public void theLeadsExpenseRowShowsTheApprovals() throws Exception {
        signIn("priya.nair@example.com", "lead123");
        run("menu home", "item fnd_rvDrawerList 5");
        assertTrue(shown() instanceof ExpenseMainFragment);
    }

    @Test
    public void signingOutShowsTheLoginScreenAgainAndOnTheNextStart() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        run("menu home", "item fnd_rvDrawerList 10");
        assertTrue(shown() instanceof SettingsFragment);
        run("tap sal_rlLogoutContainer");
        assertTrue(screen().contains("Do you want to logout?"));
        run("tap \"OK\"");
        assertEquals(LoginActivity.class, host.top().getClass());
        // A fresh Host stands for the next app start. It must still land on login with no dialog,
        // showing that the logout did not leave a signed-in session behind.
        host = new com.cc.peoplactive.host.Host().launch();
        assertEquals(LoginActivity.class, host.top().getClass());
        assertNull(host.dialog());
    }
}
