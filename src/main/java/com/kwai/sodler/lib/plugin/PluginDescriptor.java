package com.kwai.sodler.lib.plugin;

/**
 * Runs a plugin request and keeps the plugins loaded in this process.
 */
public interface PluginDescriptor {
    BasePlugin findPlugin(String id);

    PluginRequest execute(PluginRequest request);
}
