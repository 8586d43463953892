package com.kwad.sdk.utils;

import android.content.Context;
import android.os.Build;

/**
 * The device's primary ABI.
 */
public final class AbiUtil {
    private AbiUtil() {
    }

    public static String getAbi(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    public static boolean isArm64(Context context) {
        return "arm64-v8a".equals(getAbi(context));
    }
}
