/*
 * Checks the orientation screen shown to a new user, covering its banner pager, documents, videos,
 * leaders and links, a document download, video playback, and the step on to the timeline. Being
 * held on orientation is asserted through the screen title together with a drawer locked closed on
 * its start side, as drawerLocked reads it from the top activity.
 */
package com.cc.peoplactive.policies;

import android.view.Gravity;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.R;
import com.cc.peoplactive.view.MyPlayerActivity;
import com.cc.peoplactive.view.PdfDisplayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrientationTest extends AppTest {
    private boolean drawerLocked() {
        DrawerLayout drawer = host.top().findViewById(R.id.drawer_layout);
        return drawer.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
    }

    @Test
    public void theOrientationShowsItsBannersDocumentsVideosLeadersTeamAndLinks() throws Exception {
        signIn("rohan.das@example.com", "rohan123");
        // Two banners in the pager; the indicator lookup checks that the view is present.
        assertEquals(2, ((ViewPager) host.find("ofl_viewPagerBanner")).getAdapter().getCount());
        host.find("indicator");
        String s = screen();
        assertTrue(s, s.contains("[0] | Our Story") && s.contains("[1] | Office tour") && s.contains("[0] | Priya Nair | Engineering Manager")
                && s.contains("[1] | Meera Iyer | QA Engineer") && s.contains("[2] | Website"));
        run("item ofl_rvFollowUs 0");
        // host.external records intents sent outside the app; the first must be a VIEW of the
        // company page.
        assertTrue(host.external.get(0), host.external.get(0).startsWith("external: android.intent.action.VIEW https://www.linkedin.com/company/example-company"));
        // a push waits until the orientation is done
        run("open com.cc.peoplactive.app.ParseDeepLinkActivity data=peoplactive://app/home/pushmessages type=Event_Invitation");
        // The Event_Invitation push doesn't leave orientation: the title stays and the drawer
        // stays locked.
        assertTrue(screen().contains("title \"Orientation\"") && drawerLocked());
    }

    @Test
    public void aCultureDocumentIsDownloadedAndShown() throws Exception {
        signIn("rohan.das@example.com", "rohan123");
        run("item ofl_rvDocuments 1");
        assertEquals(PdfDisplayActivity.class, host.top().getClass());
        // The file saved in the app's files directory under the document's title must match the
        // server's source byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/orientation_values.pdf")),
                Files.readAllBytes(new File(host.top().getFilesDir(), "Our Values.pdf").toPath()));
    }

    @Test
    public void aVideoIsPlayedFromItsUrl() throws Exception {
        signIn("rohan.das@example.com", "rohan123");
        run("item ofl_rvVideos 1");
        assertEquals(MyPlayerActivity.class, host.top().getClass());
        assertEquals(Server.get().fileUrl("orientation_video_tour.html"), shadowOf((WebView) host.find("mpal_wvPlayer")).getLastLoadedUrl());
    }

    @Test
    public void nextLeadsToTheTimelineWhenEveryPolicyIsRead() throws Exception {
        // Clearing orientationViewed for employee 3 before sign-in puts an existing user back on
        // orientation; with every policy already read, Next goes straight to the timeline and
        // unlocks the drawer.
        JsonObject meera = Server.get().state.employee(3);
        meera.addProperty("orientationViewed", false);
        signIn("meera.iyer@example.com", "meera123");
        assertTrue(screen().contains("title \"Orientation\"") && drawerLocked());
        run("tap toolbar_llNextContainer");
        assertTrue(screen().contains("title \"Timeline\"") && !drawerLocked());
    }
}
