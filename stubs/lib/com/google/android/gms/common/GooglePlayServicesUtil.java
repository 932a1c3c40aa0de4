// Stand-in for Google Play services' GooglePlayServicesUtil (the client library only talks to the Play services
// app, which isn't here): only the members this app calls. The stand-in's services (Android's LocationManager)
// are always there.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    // Missing (1), update required (2), disabled (3) and invalid (9) are the errors a user can fix.
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
