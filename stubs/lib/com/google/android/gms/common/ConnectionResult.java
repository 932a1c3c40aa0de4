// Stand-in for Google Play services' ConnectionResult (the client library only talks to the Play services app,
// which isn't here): only the members this app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    // The stand-in has no Play services app that could offer a resolution.
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
