// Stand-in for Google Play services' location LocationListener (the client library only talks to the Play
// services app, which isn't here).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
