package com.kwad.sdk.utils;

import com.kwad.sdk.service.ServiceProvider;

public final class ScreenUtils {
    public static boolean isOrientationLandscape() {
        return DeviceInfoUtils.isLandscape(ServiceProvider.getContext());
    }

    /** The screen is in portrait, where the page's bottom bars fit under the video. */
    public static boolean isScreenConditionMet() {
        return !isOrientationLandscape();
    }
}
