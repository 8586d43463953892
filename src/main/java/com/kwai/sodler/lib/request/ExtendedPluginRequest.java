package com.kwai.sodler.lib.request;

import com.kwai.sodler.lib.DexPathLoader;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.plugin.PluginRequest;

/**
 * Loads a zip of native libraries: unpacked, checked and added to the class loader.
 */
public final class ExtendedPluginRequest extends PluginRequest<DexPathLoader> {
    public ExtendedPluginRequest(PluginInfo pluginInfo) {
        super(pluginInfo);
    }

    @Override
    public String getPluginClassName() {
        return DexPathLoader.class.getName();
    }
}
