package com.kwad.components.core.deeplink.helper;

import android.content.Context;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.AppLaunchHelper;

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
        return AppLaunchHelper.launchWithTemplate(context, AdInfoHelper.getResolvedDeeplinkUrl(adInfo), null);
    }
}
