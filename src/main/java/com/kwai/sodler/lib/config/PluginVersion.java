package com.kwai.sodler.lib.config;

/**
 * A plugin version found installed on disk.
 */
public final class PluginVersion {
    public final String name;
    public final String version;

    public PluginVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
