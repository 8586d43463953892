package com.kwad.sdk.utils;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Times kept on an ad.
 */
public final class AdTimeUtils {
    private AdTimeUtils() {
    }

    /** The time of the click that left the ad (0 when none). */
    public static long getClickTime(AdTemplate adTemplate) {
        return adTemplate == null ? 0L : adTemplate.mOutClickTimeParam;
    }
}
