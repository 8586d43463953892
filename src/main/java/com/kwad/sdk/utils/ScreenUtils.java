package com.kwad.sdk.utils;

import com.kwad.sdk.service.ServiceProvider;

public final class ScreenUtils {
    public static boolean isOrientationLandscape() {
        return DeviceInfoUtils.isLandscape(ServiceProvider.getContext());
    }
}
