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

    public android.content.Context context;
    public boolean primarySwitch;
    public boolean secondarySwitch;
    public boolean external;
    public String primaryValue;
    public String secondaryValue;
    public String sdkVersion;
    public int sdkVersionCode;
    public String apiVersion;
    public int apiVersionCode;
    public int platform;
    public String platformName;
    public String packageName;
    public String appId;
    public String appName;
    public String versionName;
    public String deviceId;
    public String productId;
    public String osName;
    public String storagePath;
    public CrashInfoProvider crashInfoProvider;
    public CrashListener crashListener;

    /**
     * Builds the crash SDK's settings; known packages are the SDK's own, crash packages (the crash
     * SDK itself) are left out when telling SDK stacks from others.
     */
    public static final class Builder {
        private final CrashConfig config = new CrashConfig();

        public Builder setContext(android.content.Context context) {
            config.context = context;
            return this;
        }

        public Builder setPrimarySwitch(boolean value) {
            config.primarySwitch = value;
            return this;
        }

        public Builder setSecondarySwitch(boolean value) {
            config.secondarySwitch = value;
            return this;
        }

        public Builder setExternal(boolean value) {
            config.external = value;
            return this;
        }

        public Builder setPrimaryValue(String value) {
            config.primaryValue = value;
            return this;
        }

        public Builder setSecondaryValue(String value) {
            config.secondaryValue = value;
            return this;
        }

        public Builder setSdkVersion(String value) {
            config.sdkVersion = value;
            return this;
        }

        public Builder setSdkVersionCode(int value) {
            config.sdkVersionCode = value;
            return this;
        }

        public Builder setApiVersion(String value) {
            config.apiVersion = value;
            return this;
        }

        public Builder setApiVersionCode(int value) {
            config.apiVersionCode = value;
            return this;
        }

        public Builder setPlatform(int value) {
            config.platform = value;
            return this;
        }

        public Builder setPlatformName(String value) {
            config.platformName = value;
            return this;
        }

        public Builder setPackageName(String value) {
            config.packageName = value;
            return this;
        }

        public Builder setAppId(String value) {
            config.appId = value;
            return this;
        }

        public Builder setAppName(String value) {
            config.appName = value;
            return this;
        }

        public Builder setVersionName(String value) {
            config.versionName = value;
            return this;
        }

        public Builder setDeviceId(String value) {
            config.deviceId = value;
            return this;
        }

        public Builder setProductId(String value) {
            config.productId = value;
            return this;
        }

        public Builder setOsName(String value) {
            config.osName = value;
            return this;
        }

        public Builder setStoragePath(String value) {
            config.storagePath = value;
            return this;
        }

        public Builder setCrashInfoProvider(CrashInfoProvider value) {
            config.crashInfoProvider = value;
            return this;
        }

        public Builder setCrashListener(CrashListener value) {
            config.crashListener = value;
            return this;
        }

        public Builder setKnownPackages(String[] packages) {
            if (packages != null) {
                config.setSdkPackages(packages);
            }
            return this;
        }

        public Builder setCrashPackages(String[] packages) {
            config.setExcludedPackages(packages);
            return this;
        }

        public CrashConfig build() {
            return config;
        }
    }
}
