package com.kwad.sdk.crash;

/**
 * Which packages count as the SDK's own in crash stacks, and which of them are left out.
 */
public final class CrashConfig {
    private static volatile CrashConfig instance = new CrashConfig();
    private String[] sdkPackages = {"com.kwad.", "com.kwai.", "com.ksad."};
    private String[] excludedPackages = {};

    public static CrashConfig getInstance() {
        return instance;
    }

    public static void setInstance(CrashConfig config) {
        instance = config == null ? new CrashConfig() : config;
    }

    public String[] getSdkPackages() {
        return sdkPackages;
    }

    public void setSdkPackages(String[] sdkPackages) {
        this.sdkPackages = sdkPackages;
    }

    public String[] getExcludedPackages() {
        return excludedPackages;
    }

    public void setExcludedPackages(String[] excludedPackages) {
        this.excludedPackages = excludedPackages == null ? new String[0] : excludedPackages;
    }
}
