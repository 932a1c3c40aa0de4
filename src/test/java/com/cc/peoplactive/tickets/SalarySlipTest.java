/*
 * Checks the salary slip screen at drawer entry 8: one row per month of the signed-in employee's
 * slips, and downloading a slip into the device's Downloads. The download test compares the saved
 * bytes with the server's file. It first edits a server record so that another row's download
 * fails.
 */
package com.cc.peoplactive.tickets;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cc.peoplactive.AppTest;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

public class SalarySlipTest extends AppTest {
    @Test
    public void mySalarySlipsAreListedOneRowAMonth() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        run("menu home", "item fnd_rvDrawerList 8");
        String s = screen();
        assertTrue(s, s.contains("(2 rows)") && s.contains("[0] | October 2026") && s.contains("[1] | November 2026"));
    }

    @Test
    public void aSlipIsDownloadedToTheDownloadsAndAMissingFileSaysSo() throws Exception {
        ((JsonObject) Server.get().state.list("salarySlips").get(2)).addProperty("file", "payslip_gone.pdf");
        // The edit above comes before sign-in, so the list is fetched with the missing file name
        // already in place; row 0 is then expected to fail while row 1 downloads.
        signIn("arjun.mehta@example.com", "arjun123");
        run("menu home", "item fnd_rvDrawerList 8", "item rvSalarySlips 1");
        assertTrue(screen().contains("Salary slip downloaded successfully."));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/payslip_2_2026_11.pdf")), downloaded("PaySlip_Nov_2026.pdf"));
        run("item rvSalarySlips 0");
        assertTrue(screen().contains("Something went wrong. Please try again later."));
    }

    /** The bytes of the entry of this name in the phone's Downloads. */
    private static byte[] downloaded(String name) throws Exception {
        // Finds the entry by display name in MediaStore's Downloads, takes the first matching _ID
        // and reads the content URI built from it. If nothing matches, the assertion fails with
        // the name as its message.
        ContentResolver resolver = androidx.test.core.app.ApplicationProvider.getApplicationContext().getContentResolver();
        try (Cursor c = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            assertTrue(name, c.moveToFirst());
            try (InputStream in = resolver.openInputStream(android.content.ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, c.getLong(0)))) {
                return in.readAllBytes();
            }
        }
    }
}
