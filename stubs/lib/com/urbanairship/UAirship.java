// Stand-in for the push service SDK's UAirship (no registry serves it): only the members this app calls.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.urbanairship.actions.ActionRegistry;
import com.urbanairship.push.PushManager;

public class UAirship {

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static Application application;
    private static UAirship instance;

    private final PushManager pushManager;
    private final ActionRegistry actionRegistry = new ActionRegistry();

    private UAirship(Application application) {
        pushManager = new PushManager(application);
    }

    public static void takeOff(Application app, OnReadyCallback readyCallback) {
        application = app;
        instance = new UAirship(app);
        if (readyCallback != null) {
            readyCallback.onAirshipReady(instance);
        }
    }

    /**
     * Before takeOff this gives null, where the SDK's shared() throws. Here takeOff builds the
     * instance and calls back at once, on the caller's thread, unlike the SDK's background
     * take-off.
     */
    public static UAirship shared() {
        return instance;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static PackageManager getPackageManager() {
        return application.getPackageManager();
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public ActionRegistry getActionRegistry() {
        return actionRegistry;
    }
}
