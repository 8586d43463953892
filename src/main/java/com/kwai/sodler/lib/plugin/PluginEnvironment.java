package com.kwai.sodler.lib.plugin;

import com.kwai.sodler.lib.ext.ExtConfig;

/**
 * The parts a request runs through: storage, updater, preparer, descriptor and the callback
 * dispatcher.
 */
public interface PluginEnvironment {
    PluginInstaller getStorage();

    PluginLoader getUpdater();

    ExtConfig getConfig();

    PluginDispatcher getCallback();

    PluginListener getPreparer();

    PluginDescriptor getDescriptor();
}
