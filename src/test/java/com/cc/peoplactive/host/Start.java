package com.cc.peoplactive.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import server.Server;

/** The start: the replacement server, then the app under Robolectric from its launcher, driven from standard input. */
public class Start {
    public static void main(String[] args) throws Exception {
        Server.start(8090);
        Result r = new JUnitCore().run(Session.class);
        r.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
