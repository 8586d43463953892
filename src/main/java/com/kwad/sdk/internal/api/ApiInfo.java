package com.kwad.sdk.internal.api;

/**
 * What the app tells the SDK about itself in a scene: app version, screen size, four data slots,
 * and whether the data is custom or limited.
 */
public class ApiInfo {
    public String appVersion;
    public int screenWidth;
    public int screenHeight;
    public String dataFirst;
    public String dataSecond;
    public String dataThird;
    public String dataFourth;
    public boolean custom;
    public boolean limited;

    public boolean isCustom() {
        return custom;
    }

    public boolean isLimited() {
        return limited;
    }
}
