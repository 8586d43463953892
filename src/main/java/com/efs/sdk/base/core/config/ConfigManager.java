package com.efs.sdk.base.core.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Local state values; NetworkChangeReceiver stores the current network type here, which the send
 * loop reads as the state.
 */
public final class ConfigManager {
    public final Map<String, String> configStore = new ConcurrentHashMap<>();

    private ConfigManager() {
    }

    public static final class ConfigHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /** The stored network type (the receiver keeps one entry), or null before the first change. */
    public String getState() {
        for (String value : configStore.values()) {
            return value;
        }
        return null;
    }
}
