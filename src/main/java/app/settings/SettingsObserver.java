package app.settings;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/** Reloads the SettingsCache value when the observed setting changes. */
public class SettingsObserver extends ContentObserver {
    public final int kind;
    public final Uri uri;

    public SettingsObserver(Handler handler, int kind, Uri uri) {
        super(handler);
        this.kind = kind;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange, Uri changed) {
        if (SettingsCache.appContext != null) {
            SettingsCache.getInstance(SettingsCache.appContext).load(kind, changed != null ? changed : uri);
        }
    }
}
