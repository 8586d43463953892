package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for Pangle's ad manager (the public SDK API is not served). */
public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
