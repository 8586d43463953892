package com.kwad.sdk.utils;

import com.kwad.sdk.service.ServiceProvider;

public final class ScreenUtils {
    /** A tablet: the smallest screen width is 600dp or more. */
    public static boolean isTablet(android.content.Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(android.content.Context context) {
        return DeviceInfoUtils.isLandscape(context);
    }

    public static boolean isOrientationLandscape() {
        return DeviceInfoUtils.isLandscape(ServiceProvider.getContext());
    }

    /** The screen is in portrait, where the page's bottom bars fit under the video. */
    public static boolean isScreenConditionMet() {
        return !isOrientationLandscape();
    }
}
