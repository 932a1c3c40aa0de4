package com.cc.peoplactive;

import com.cc.peoplactive.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

import static org.junit.Assert.assertEquals;

/** Base of the tests: the replacement server at its seed, and the app started from its launcher by the host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Host host;

    @Before
    public void startServer() throws Exception {
        Server.start(8090);
        host = new Host();
    }

    /** Lets the requests still under way end here, so that their replies don't reach the next test. */
    @After
    public void finishBackgroundWork() {
        host.settle();
    }

    /** Runs the commands as a user would type them at the start. */
    protected void run(String... commands) throws Exception {
        for (String c : commands) host.exec(c);
    }

    /** From the launcher through the login screen to the main screen. */
    protected void signIn(String email, String password) throws Exception {
        host.launch();
        run("type input_email " + email, "type input_password " + password, "tap fab_login");
        assertEquals(DetailActivity.class, host.top().getClass());
    }

    protected String screen() {
        return host.screen();
    }
}
