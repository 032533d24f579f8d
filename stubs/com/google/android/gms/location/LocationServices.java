/*
 * Stand-in for Google Play services location (a host program on the device, not rebuilt): hands
 * out a FusedLocationProviderClient that reads the platform's LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
