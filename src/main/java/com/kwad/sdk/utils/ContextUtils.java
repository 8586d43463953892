package com.kwad.sdk.utils;

import android.content.Context;

public final class ContextUtils {
    public static Context getApplicationContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static Context getAppContext(Context context) {
        return getApplicationContext(context);
    }
}
