package com.kwad.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * False for null and for an activity that is finishing or destroyed.
     */
    public boolean isContextValid(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
