package com.kwad.sdk.utils;

import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.item.BoolConfigItem;

/**
 * Whether the privacy policy switch from the SDK config is on.
 */
public final class PolicyUtils {
    private static final BoolConfigItem policyEnabled = new BoolConfigItem("policyEnabled", false);

    private PolicyUtils() {
    }

    public static boolean isPolicyEnabled() {
        return AdConfig.getBoolean(policyEnabled);
    }
}
