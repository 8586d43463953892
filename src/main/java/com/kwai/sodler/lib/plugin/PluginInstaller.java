package com.kwai.sodler.lib.plugin;

import com.kwai.sodler.lib.ext.PluginError;

import java.io.File;
import java.io.IOException;

/**
 * Where plugins are stored: installed files per id and version, and download cache files.
 */
public interface PluginInstaller {
    void checkFreeSpace() throws IOException;

    void removeStoredPlugin(String pluginId, String version);

    String getPluginFilePath(String pluginId, String version);

    boolean isReusable(String pluginId, String version);

    String installPlugin(BasePlugin plugin) throws PluginError.InstallError;

    File createCacheFile(String key, boolean reuse) throws IOException;

    void removeCacheFile(String name);

    String getCacheFilePath(String name);
}
