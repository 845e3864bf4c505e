// Stand-in for Google Play services' location API (a device service this host lacks): only what
// AddressActivity calls. See stubs/ in README.md.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
