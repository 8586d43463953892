package app.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * A cached value of the system settings provider. The value is read again when the observed
 * setting changes: load(kind, uri) reads the setting the uri names.
 */
public class SettingsCache {
    private static SettingsCache sInstance;

    public static boolean enabled;
    public static Context appContext;
    public static volatile String cachedValue;
    public static Handler handler;
    public static SettingsObserver observer;

    private SettingsCache(Context context) {
        appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        enabled = true;
    }

    public static synchronized SettingsCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SettingsCache(context);
        }
        return sInstance;
    }

    /** Reads the setting named by the uri's last segment (kind 0: global settings, else secure); without a uri nothing is read. */
    public void load(int kind, Uri uri) {
        if (uri == null || appContext == null) {
            return;
        }
        String key = uri.getLastPathSegment();
        cachedValue = kind == 0
                ? Settings.Global.getString(appContext.getContentResolver(), key)
                : Settings.Secure.getString(appContext.getContentResolver(), key);
    }
}
