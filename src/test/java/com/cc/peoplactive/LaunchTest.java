package com.cc.peoplactive;

import android.os.Looper;
import android.widget.TextView;

import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.view.LoginActivity;
import com.cc.peoplactive.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Calendar;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {
    @Test
    public void splashShowsTheYearThenTheLoginScreen() {
        // setup() takes the activity through create, start and resume, so its views and any
        // delayed work exist before the clock is moved.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView copyright = splash.findViewById(R.id.txt_copyright_splash);
        assertTrue(copyright.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // The paused main looper is advanced by hand. At 2900 ms nothing has started yet; another
        // 200 ms (3100 in total) starts the login screen, so the splash delay must lie between
        // those two values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheMainScreenWhenSignedIn() {
        // commit() writes synchronously, so both values are stored before launch() reads them.
        PeoplActiveApplication.getSharedPreferenceEditor().putBoolean("login_status", true).putLong("employee_id", 2).commit();
        host.launch();
        assertEquals(DetailActivity.class, host.top().getClass());
    }

    @Test
    public void theMainScreenSaysSoWhenTheEmployeeInfoFails() {
        PeoplActiveApplication.getSharedPreferenceEditor().putBoolean("login_status", true).putLong("employee_id", 2).commit();
        // a record the server can't read makes it fail the employee info request
        Server.get().state.employee(2).remove("teamLeadId");
        host.launch();
        assertTrue(host.screen().contains("Something went wrong. Please try again later."));
    }
}
