package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the Kuaishou SDK entry (the public SDK API is not served); ads come from StandInAdServer. */
public class KsAdSDK {
    private static SdkConfig sConfig;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** Keeps the settings; false when no app id is given. */
    public static boolean init(Context context, SdkConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
            return false;
        }
        sConfig = config;
        com.kwad.sdk.KsAdSDKImpl.get().init(context, config.appId, config.appName, config.debug);
        return true;
    }

    public static SdkConfig getConfig() {
        return sConfig;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
