package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Kuaishou SDK entry (the public SDK API is not served): init hands on to
 * KsAdSDKImpl.init; the load manager loads through the SDK's own code once init has run.
 */
public class KsAdSDK {
    private static SdkConfig sConfig;
    /** The Application init ran in: a host that runs one Application after another in one VM starts each afresh. */
    private static Context sStartedIn;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** Keeps the settings; false when no app id is given. */
    public static boolean init(Context context, SdkConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
            return false;
        }
        sConfig = config;
        sStartedIn = context.getApplicationContext();
        com.kwad.sdk.KsAdSDKImpl.get().init(context, config.appId, config.appName, config.debug);
        return true;
    }

    /** Whether the SDK says it is initialised, by init in the running Application. */
    static boolean isStarted() {
        try {
            return com.kwad.sdk.KsAdSDKImpl.get().isInitialized() && sStartedIn != null && sStartedIn == Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static SdkConfig getConfig() {
        return sConfig;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
