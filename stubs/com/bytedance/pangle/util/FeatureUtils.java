/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.util;

import android.os.Build;

/** Feature switches of the plugin framework. */
public class FeatureUtils {
    private static boolean versionedPaths = true;

    /** Versioned per-plugin directories; on by default. */
    public static boolean isFeatureEnabled() {
        return versionedPaths;
    }

    public static void setFeatureEnabled(boolean enabled) {
        versionedPaths = enabled;
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
