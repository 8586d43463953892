package com.kwai.sodler.lib.plugin;

/**
 * Prepares a request before its update, giving it the result of a Provider.
 */
public interface PluginListener {
    void applyResult(PluginRequest request);

    interface Provider {
        Object getResult();
    }
}
