package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the Pangle SDK entry (the public SDK API is not served); ads come from StandInAdServer. */
public class TTAdSdk {
    private static TTAdConfig sConfig;
    private static boolean sStarted;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        sStarted = false;
    }

    /** Starts the SDK on the settings given to init: fails without an app id. */
    public static void start(Callback callback) {
        StandInAdServer.MAIN.post(() -> {
            if (sConfig == null || TextUtils.isEmpty(sConfig.getAppId())) {
                callback.fail(4000, "no app id");
            } else {
                sStarted = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return sStarted;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
