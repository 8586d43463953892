package com.kwai.sodler.lib.request;

import com.kwai.sodler.lib.PluginFileLoader;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.plugin.PluginRequest;

/**
 * Loads a plugin as a checked file.
 */
public final class SimplePluginRequest extends PluginRequest<PluginFileLoader> {
    public SimplePluginRequest(PluginInfo pluginInfo) {
        super(pluginInfo);
    }

    @Override
    public String getPluginClassName() {
        return PluginFileLoader.class.getName();
    }
}
