package com.kwad.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Opens an ad's deep link, or its app.
 */
public final class AppLaunchHelper {
    private AppLaunchHelper() {
    }

    /** Starts the deep link; false when there is none or nothing handles it. */
    public static boolean launchWithTemplate(Context context, String url, AdTemplate adTemplate) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the app of the package (the deep link's target); false when it is not installed. */
    public static boolean launchApp(Context context, String url, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
