// Stand-in for Google Play services' FusedLocationProviderApi (the client library only talks to the Play services
// app, which isn't here): only the members this app calls, answered from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // The newest of the providers' last known fixes.
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null
                    || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                best = location;
            }
        }
        return best;
    }

    // High accuracy listens to every enabled provider, any other priority to the network provider.
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager manager = locationManager(client);
        // Any earlier registration of the same listener is removed first, so a repeated request
        // replaces it. This stub returns nothing, unlike the Play services method, which returns a
        // PendingResult.
        removeLocationUpdates(client, listener);
        android.location.LocationListener delivery = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        android.location.LocationRequest frameworkRequest = new android.location.LocationRequest.Builder(request.getInterval())
                .setMinUpdateIntervalMillis(Math.min(request.getFastestInterval(), request.getInterval()))
                .setQuality(request.getPriority())
                .build();
        for (String provider : manager.getProviders(true)) {
            boolean wanted = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? !LocationManager.PASSIVE_PROVIDER.equals(provider)
                    : LocationManager.NETWORK_PROVIDER.equals(provider);
            if (wanted) {
                manager.requestLocationUpdates(provider, frameworkRequest,
                        client.getContext().getMainExecutor(), delivery);
            }
        }
        registered.put(listener, delivery);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener delivery = registered.remove(listener);
        if (delivery != null) {
            locationManager(client).removeUpdates(delivery);
        }
    }
}
