/*
 * Covers the policy screens: the company and HR tabs, reading and accepting a policy, an
 * acceptance the server refuses, downloads into the device's Downloads collection, and a new
 * user's path from orientation through every policy to the timeline. A new user's sign-in starts
 * on orientation, so those tests tap Next first to reach the policies. Each accepted policy gets a
 * tick on its row, and the drawer stays locked until the last of the four seeded policies is
 * accepted, when the server's policyRead flag is set.
 */
package com.cc.peoplactive.policies;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.R;
import com.cc.peoplactive.view.CompanyPolicyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PolicyTest extends AppTest {
    private View rowView(int row, int id) {
        // Throws NullPointerException if the row is not laid out; otherwise returns the child view
        // with the given id inside that row.
        return ((RecyclerView) host.find("cpfl_rvPolicies")).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private boolean drawerLocked() {
        DrawerLayout drawer = host.top().findViewById(R.id.drawer_layout);
        return drawer.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
    }

    @Test
    public void theCompanyAndTheHrPoliciesAreListedInTheirTabs() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        run("menu home", "item fnd_rvDrawerList 6");
        assertTrue(screen().contains("[0] | Code of Conduct | 01/04/2026"));
        // Row 0 is read and downloadable; row 1 has no download, shown as INVISIBLE so the row
        // keeps its layout space.
        assertEquals(View.VISIBLE, rowView(0, R.id.ic_readTick).getVisibility());
        assertEquals(View.VISIBLE, rowView(0, R.id.card_download).getVisibility());
        assertEquals(View.INVISIBLE, rowView(1, R.id.card_download).getVisibility());
        run("page policy_pager 1");
        assertEquals("Leave Policy", ((android.widget.TextView) rowView(0, R.id.txt_policyName)).getText().toString());
        assertEquals("Travel and Reimbursement Policy", ((android.widget.TextView) rowView(1, R.id.txt_policyName)).getText().toString());
    }

    @Test
    public void anUnreadPolicyIsReadAndAcceptedAndGetsItsTick() throws Exception {
        signIn("rohan.das@example.com", "rohan123");
        // Opening row 0 loads the policy's page from the server into the web view, and back keeps
        // CompanyPolicyActivity on top so the policy can still be accepted.
        run("tap toolbar_llNextContainer", "item cpfl_rvPolicies 0");
        assertEquals(CompanyPolicyActivity.class, host.top().getClass());
        assertEquals(Server.get().fileUrl("policy_code_of_conduct.html"), shadowOf((WebView) host.find("webview_companyPolicy")).getLastLoadedUrl());
        run("back");
        assertEquals(CompanyPolicyActivity.class, host.top().getClass());
        run("tap cp_btnPolicyAccept");
        // Accepting row 0 ticks only that row, and with others unread the drawer stays locked.
        assertEquals(View.VISIBLE, rowView(0, R.id.ic_readTick).getVisibility());
        assertEquals(View.INVISIBLE, rowView(1, R.id.ic_readTick).getVisibility());
        assertTrue(drawerLocked());
    }

    @Test
    public void anAcceptanceTheServerRefusesShowsAnErrorAndStays() throws Exception {
        signIn("rohan.das@example.com", "rohan123");
        run("tap toolbar_llNextContainer", "item cpfl_rvPolicies 1");
        // Removes the second policy from the server after the app has shown it, so the acceptance
        // request names a policy the server no longer has.
        Server.get().state.list("policies").remove(1);   // withdrawn meanwhile
        run("tap cp_btnPolicyAccept");
        assertEquals(CompanyPolicyActivity.class, host.top().getClass());
        assertTrue(screen().contains("Something went wrong. Please try again later."));
    }

    @Test
    public void aDownloadablePolicyIsSavedToTheDownloads() throws Exception {
        // the Leave Policy's file is one that the server no longer has
        ((JsonObject) Server.get().state.list("policies").get(2)).addProperty("downloadLink", "policy_gone.pdf");
        signIn("arjun.mehta@example.com", "arjun123");
        run("menu home", "item fnd_rvDrawerList 6", "tap card_download");
        assertTrue(screen().contains("File downloaded successfully."));
        // The company policy's file reaches Downloads under its title intact; the HR one then
        // fails with the generic error.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/policy_code_of_conduct.pdf")), downloaded("Code of Conduct.pdf"));
        run("page policy_pager 1", "tap card_download");
        assertTrue(screen().contains("Something went wrong. Please try again later."));
    }

    @Test
    public void theNewUserIsLedThroughTheOrientationAndThePoliciesToTheTimeline() throws Exception {
        signIn("rohan.das@example.com", "rohan123");
        assertTrue(screen().contains("title \"Orientation\"") && drawerLocked());
        run("tap toolbar_llNextContainer");
        assertTrue(screen().contains("title \"Policies\"") && drawerLocked());
        // Next on orientation also records orientationViewed on the server.
        assertTrue(Server.get().state.employee(4).get("orientationViewed").getAsBoolean());
        run("item cpfl_rvPolicies 0", "tap cp_btnPolicyAccept", "item cpfl_rvPolicies 1", "tap cp_btnPolicyAccept", "page policy_pager 1",
                "item cpfl_rvPolicies 0", "tap cp_btnPolicyAccept");
        // Three of the four policies accepted, so the drawer is still locked.
        assertTrue(drawerLocked());
        run("item cpfl_rvPolicies 1", "tap cp_btnPolicyAccept");
        assertTrue(screen().contains("title \"Timeline\"") && !drawerLocked());
        assertTrue(Server.get().state.employee(4).get("policyRead").getAsBoolean());
    }

    /** The bytes of the entry of this name in the phone's Downloads. */
    private static byte[] downloaded(String name) throws Exception {
        ContentResolver resolver = androidx.test.core.app.ApplicationProvider.getApplicationContext().getContentResolver();
        // Finds the Downloads entry by display name; moveToFirst takes the first match when there
        // are several and fails the assertion, with the name as message, when there are none.
        try (Cursor c = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            assertTrue(name, c.moveToFirst());
            // The entry's id is appended to the collection URI to open its bytes.
            try (InputStream in = resolver.openInputStream(android.content.ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, c.getLong(0)))) {
                return in.readAllBytes();
            }
        }
    }
}
