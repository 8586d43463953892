package com.kwai.sodler.lib;

import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.plugin.PluginRequest;

/**
 * The PluginInfo a request was made for.
 */
final class PluginInfoFinder {
    static PluginInfo find(PluginRequest request) {
        return request == null ? null : request.getPluginInfo();
    }
}
