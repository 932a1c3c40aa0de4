/*
 * Exercises the login screen against the test server. A correct password must leave login_status,
 * employee_id and first_name in shared preferences. A server rejection must show its message in a
 * dialog and store no session. Empty or malformed fields must be flagged on the EditText itself,
 * with no dialog shown.
 */
package com.cc.peoplactive;

import android.widget.EditText;

import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.view.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {
    @Test
    public void rightPasswordStoresTheSessionAndOpensTheMainScreen() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        assertTrue(PeoplActiveApplication.getSharedPreferences().getBoolean("login_status", false));
        assertEquals(2, PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0));
        assertEquals("Arjun", PeoplActiveApplication.getSharedPreferences().getString("first_name", ""));
    }

    @Test
    public void wrongPasswordAndUnknownEmailShowTheServersMessage() throws Exception {
        host.launch();
        run("type input_email arjun.mehta@example.com", "type input_password nope", "tap fab_login");
        assertEquals(LoginActivity.class, host.top().getClass());
        assertTrue(screen().contains("The email or password is incorrect."));
        // The first error dialog has to be dismissed with its Ok button before the fields are
        // retyped for the unknown-email case.
        run("tap \"Ok\"", "type input_email nobody@example.com", "type input_password arjun123", "tap fab_login");
        assertTrue(screen().contains("No account exists with this email."));
        // Defaulting to false means an absent key also passes, so this only proves that no true
        // value was stored.
        assertEquals(false, PeoplActiveApplication.getSharedPreferences().getBoolean("login_status", false));
    }

    @Test
    public void emptyOrMalformedFieldsShowTheirErrorAndSendNothing() throws Exception {
        host.launch();
        run("tap fab_login");
        // The checks run in sequence: with both fields empty only the email gets an error; a text
        // without a domain gets the format error; once the email is valid, the error moves to the
        // password.
        assertEquals("Please enter email.", String.valueOf(((EditText) host.find("input_email")).getError()));
        run("type input_email arjun.mehta", "tap fab_login");
        assertEquals("Please enter valid email.", String.valueOf(((EditText) host.find("input_email")).getError()));
        run("type input_email arjun.mehta@example.com", "tap fab_login");
        assertEquals("Please enter password.", String.valueOf(((EditText) host.find("input_password")).getError()));
        // A null dialog and an unchanged top activity show that the invalid form never reached a
        // server answer.
        assertNull(host.dialog());
        assertEquals(LoginActivity.class, host.top().getClass());
    }
}
