/*
 * Drives the profile-related drawer entries, rows 11 to 16: the user's own profile with a picture
 * upload, the team hierarchy, awards, warnings, the privacy policy and social links. Each test
 * signs in and opens one row through open(); assertions read rendered text, the server's employee
 * record or a web view's last loaded URL.
 */
package com.cc.peoplactive.profile;

import android.webkit.WebView;
import android.widget.TextView;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.view.RewardsDetailsActivity;
import com.cc.peoplactive.view.WarningDetailsActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileScreensTest extends AppTest {
    private void open(int row) throws Exception {
        // Row numbers are positions in the drawer list, so they shift if entries are added above
        // them.
        run("menu home", "item fnd_rvDrawerList " + row);
    }

    @Test
    public void myProfileShowsTheEmployeeAndTakesANewPicture() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        open(11);
        String shown = screen();
        assertTrue(shown, shown.contains("Priya Nair") && shown.contains("Engineering") && shown.contains("Software Engineer"));
        File face = File.createTempFile("face", ".png");
        // A tiny temporary file beginning with the PNG signature bytes is handed to the picker;
        // the uploaded picture's URL must then agree between the server record and preferences.
        Files.write(face.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        run("tap fab_choosePic", "pick " + face.getPath());
        String url = Server.get().state.employee(2).get("profile_pic").getAsString();
        assertEquals(url, com.cc.peoplactive.app.PeoplActiveApplication.getSharedPreferences().getString("profile_pic_url", ""));
    }

    @Test
    public void theTeamHierarchyListsTheTeamAndAMemberOpensTheirProfile() throws Exception {
        // A black colour code on employee 3 must not stop that member's row from opening.
        Server.get().state.employee(3).addProperty("colorCode", "#000000");   // a black one opens too
        signIn("priya.nair@example.com", "lead123");
        open(12);
        String shown = screen();
        // "(3 rows)" is the list size, and PL: 9 matches the privileged balance of 9 on the leave
        // screen.
        assertTrue(shown, shown.contains("(3 rows)") && shown.contains("Arjun Mehta") && shown.contains("PL: 9"));
        run("item mtl_lvTeamList 1");
        assertEquals("Meera Iyer", ((TextView) host.find("dlg_tvName")).getText().toString());
    }

    @Test
    public void awardsNewestFirstAndARowOpensItsDetails() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        open(13);
        // Newest first, so row 0 is the latest award and row 1 opens the older one's details.
        assertTrue(screen().contains("[0] | Team Player"));
        run("item list_rewards 1");
        assertEquals(RewardsDetailsActivity.class, host.top().getClass());
        assertEquals("Star of the Quarter", ((TextView) host.find("tvRewardTitle")).getText().toString());
    }

    @Test
    public void warningsListAndARowOpensItsDetails() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        open(14);
        run("item list_warnings 0");
        assertEquals(WarningDetailsActivity.class, host.top().getClass());
        assertEquals("Late timesheet", ((TextView) host.find("tvWarningTitle")).getText().toString());
    }

    @Test
    public void privacyPolicyLoadsTheServersPage() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        open(15);
        // The URL points at the local replacement server on port 8090, the port Start passes to
        // Server.start.
        assertEquals("http://127.0.0.1:8090/files/privacy.html", shadowOf((WebView) host.find("webview_privacy")).getLastLoadedUrl());
    }

    @Test
    public void aSocialLinkOpensOutsideTheApp() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        open(16);
        run("tap social_linkedin");
        // Only an external VIEW intent with an http address is required, not a particular page.
        assertTrue(screen().contains("external: android.intent.action.VIEW http"));
    }
}
