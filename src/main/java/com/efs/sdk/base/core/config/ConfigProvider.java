package com.efs.sdk.base.core.config;

/** Gives the qualifier the throttle keys carry: the current network state. */
public final class ConfigProvider {
    private ConfigProvider() {
    }

    public static final class ConfigHolder {
        private static final ConfigProvider INSTANCE = new ConfigProvider();

        public static ConfigProvider getInstance() {
            return INSTANCE;
        }
    }

    public String getQualifier() {
        return ConfigManager.ConfigHolder.getInstance().getState();
    }
}
