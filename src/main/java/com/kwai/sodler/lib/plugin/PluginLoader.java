package com.kwai.sodler.lib.plugin;

import com.kwai.sodler.lib.ext.PluginError;

import java.io.File;

/**
 * Brings a plugin file up to date; the UpdateCallback fills a cache file from the download URL.
 */
public interface PluginLoader {
    PluginLoader setCallback(UpdateCallback callback);

    PluginRequest update(PluginRequest request);

    interface UpdateCallback {
        void install(PluginRequest request, File file) throws PluginError.UpdateError, PluginError.CancelError;
    }
}
