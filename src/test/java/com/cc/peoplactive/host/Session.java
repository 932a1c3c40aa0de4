/*
 * Launches a Host under Robolectric and prints its screen, then runs each standard-input line as a
 * command and prints the screen again, until input ends or a command returns false.
 */
package com.cc.peoplactive.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Reads one command a line from standard input and prints what the screen shows after each. */
@RunWith(RobolectricTestRunner.class)
public class Session {
    @Test
    public void run() throws Exception {
        Host host = new Host().launch();
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            try {
                if (!host.exec(line)) break;
            } catch (Exception | Error e) {
                // Errors are caught as well as exceptions, so a failing command only prints its
                // message and the screen is still shown after it.
                System.out.println("! " + e);
            }
            System.out.print(host.screen());
        }
    }
}
