package com.kwad.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up the SDK's drawables by name in the host app's resources.
 */
public final class ResourceUtils {
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }
}
