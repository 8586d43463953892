package com.kwad.components.core.deeplink.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.internal.api.SceneImpl;

/**
 * An ad's deeplink: its url as the page uses it, and opening it.
 */
public final class DeeplinkHelper {
    private DeeplinkHelper() {
    }

    /** The ad's deeplink url (resolved), for the scene it is shown in. */
    public static String getDeeplinkUrl(Context context, AdInfo adInfo, SceneImpl scene) {
        return AdInfoHelper.getResolvedDeeplinkUrl(adInfo);
    }

    /** Opens the ad's deeplink; false when it has none or no app takes it. */
    public static boolean openDeeplink(Context context, AdInfo adInfo) {
        String url = AdInfoHelper.getResolvedDeeplinkUrl(adInfo);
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
}
