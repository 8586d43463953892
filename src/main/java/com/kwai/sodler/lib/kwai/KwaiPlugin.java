package com.kwai.sodler.lib.kwai;

import com.kwai.sodler.lib.plugin.BasePlugin;

/**
 * A loaded plugin that owns a class loader, which later loads of the same plugin reuse.
 */
public abstract class KwaiPlugin extends BasePlugin {
    protected ClassLoader classLoader;

    public KwaiPlugin(String pluginName) {
        super(pluginName);
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
