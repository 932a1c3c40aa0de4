/*
 * Runs scripted steps against the local test server to check the settings screen and the account
 * screens around it: profile picture, notifications switch, password change, forgotten password
 * and company code. The first three tests begin with openSettings, and the last two start from
 * host.launch() without signing in. Each check compares what the app shows, or saves in its shared
 * preferences, with the records in Server.get().state.
 */
package com.cc.peoplactive.settings;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.view.ChangePasswordActivity;
import com.cc.peoplactive.view.CompanyCodeActivity;
import com.cc.peoplactive.view.ForgotPasswordActivity;
import com.cc.peoplactive.view.LoginActivity;

import org.junit.Test;

import java.io.File;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {
    /**
     * Signs in as the employee whose server record the tests read as employee(2), then picks entry
     * 10 of the drawer list.
     */
    private void openSettings() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        run("menu home", "item fnd_rvDrawerList 10");
    }

    @Test
    public void aPickedPictureBecomesTheProfilePicture() throws Exception {
        openSettings();
        run("tap sal_ivAddPhoto");
        File face = File.createTempFile("face", ".png");
        java.nio.file.Files.write(face.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        run("pick " + face.getPath());
        // The empty default makes a missing key fail the prefix check instead of throwing. The
        // next line then requires the saved value to equal the one on the server record.
        String url = PeoplActiveApplication.getSharedPreferences().getString("profile_pic_url", "");
        assertTrue(url, url.startsWith("http://127.0.0.1:8090/files/"));
        assertEquals(url, Server.get().state.employee(2).get("profile_pic").getAsString());
    }

    @Test
    public void theNotificationsSwitchIsKeptByTheServerAndARefusalFlipsItBack() throws Exception {
        openSettings();
        run("tap sal_switchNotifications");
        assertFalse(((CompoundButton) host.find("sal_switchNotifications")).isChecked());
        assertFalse(Server.get().state.employee(2).get("allowNotifications").getAsBoolean());
        // The first tap turned the switch off and the server kept false. With the record deleted,
        // the next save fails, so after this tap turns it on the switch must read off again.
        Server.get().state.list("employees").remove(Server.get().state.employee(2));
        run("tap sal_switchNotifications");
        assertFalse(((CompoundButton) host.find("sal_switchNotifications")).isChecked());
    }

    @Test
    public void changingThePasswordChecksTheOldOneAndTheNewOneSignsIn() throws Exception {
        openSettings();
        run("tap sal_rlPasswordContainer");
        assertEquals(ChangePasswordActivity.class, host.top().getClass());
        run("type cpf_etOldPassword arjun123", "type cpf_etNewPassword fresh456", "type cpf_etConfirmPassword fresh457", "tap cpf_tvChangeSubmit");
        assertEquals("Confirm Password must match with your new Password.", String.valueOf(((EditText) host.find("cpf_etConfirmPassword")).getError()));
        // The new-password field still holds the value typed in the step before, so only the old
        // password is wrong this time.
        run("type cpf_etOldPassword wrong", "type cpf_etConfirmPassword fresh456", "tap cpf_tvChangeSubmit");
        assertTrue(screen().contains("The old password is incorrect."));
        run("type cpf_etOldPassword arjun123", "type cpf_etNewPassword fresh456", "type cpf_etConfirmPassword fresh456", "tap cpf_tvChangeSubmit");
        assertTrue(screen().contains("Please login with new password."));
        run("tap \"OK\"");
        assertEquals(LoginActivity.class, host.top().getClass());
        // The old password must now be refused, which leaves LoginActivity on top. After its
        // dialog is dismissed, only the password is retyped, because the email field keeps its
        // text.
        run("type input_email arjun.mehta@example.com", "type input_password arjun123", "tap fab_login");
        assertEquals(LoginActivity.class, host.top().getClass());
        run("tap \"Ok\"", "type input_password fresh456", "tap fab_login");
        assertEquals(DetailActivity.class, host.top().getClass());
    }

    @Test
    public void forgotPasswordAcceptsAKnownEmailOnly() throws Exception {
        host.launch();
        run("tap la_tvForgotPass", "tap tv_forgotSubmit");
        assertEquals(ForgotPasswordActivity.class, host.top().getClass());
        assertEquals("Please enter email.", String.valueOf(((EditText) host.find("input_email")).getError()));
        // An unknown address and a known one are told apart by comparing the screen with the app's
        // own string resources.
        run("type input_email someone@example.com", "tap tv_forgotSubmit");
        assertTrue(screen().contains(host.top().getString(com.cc.peoplactive.R.string.str_forgotPasswd_email)));
        run("type input_email meera.iyer@example.com", "tap tv_forgotSubmit");
        assertTrue(screen().contains(host.top().getString(com.cc.peoplactive.R.string.forgot_request_success)));
        run("tap \"OK\"");
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void aKnownCompanyCodeStoresItsUrlAndOpensTheLoginScreen() throws Exception {
        host.launch();
        // An unknown code keeps CompanyCodeActivity on top. A known one moves on to LoginActivity
        // and saves the server's REST base under companyURL.
        run("open CompanyCodeActivity", "type ccal_etCode NOPE", "tap ccal_tvProceed");
        assertEquals(CompanyCodeActivity.class, host.top().getClass());
        assertTrue(screen().contains(host.top().getString(com.cc.peoplactive.R.string.str_empInfoError)));
        run("type ccal_etCode CCHR01", "tap ccal_tvProceed");
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("http://127.0.0.1:8090/CChrmsweb/rest/", PeoplActiveApplication.getSharedPreferences().getString("companyURL", ""));
    }
}
