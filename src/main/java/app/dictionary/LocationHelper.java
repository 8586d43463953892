/*
 * Wraps a caller-supplied Context and LocationManager and returns the last known fix for a named
 * provider, or null when the provider is disabled or the lookup throws. Any exception, including
 * the SecurityException raised when location permission is missing, is caught and logged at debug
 * level instead of propagating.
 */
package app.dictionary;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public class LocationHelper {

    public static LocationHelper instance;
    public final Context context;
    public final LocationManager locationManager;
    public final Snapshot lastFix = new Snapshot();

    public LocationHelper(Context context, LocationManager localLocationManager) {
        this.context = context;
        locationManager = localLocationManager;
    }

    private static short[] encodedChars = {6581, 6550, 6536, 6541, 6536, 6534, 6537, 6549, 6572, 6528, 6543, 6528, 6534, 6532,
            6547, 9516, 9483, 9475, 9478, 9487, 9486, 9546, 9502, 9477, 9546, 9485, 9487, 9502, 9546, 9478, 9483, 9497,
            9502, 9546, 9473, 9476, 9477, 9501, 9476, 9546, 9478, 9477, 9481, 9483, 9502, 9475, 9477, 9476};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }

    public final Location getLastLocation(String provider) {
        try {
            // Both the enabled check and the lookup run inside the try, so a failure in either is
            // logged and yields null.
            if (locationManager.isProviderEnabled(provider)) return locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {
            Log.d(decodeString(0, 15, 6625), decodeString(15, 48, 9578), e);
        }
        return null;
    }

    public static class Snapshot {

        public boolean enabled;
        public long timeMillis;
    }
}
