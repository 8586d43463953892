package com.kwai.sodler.lib.kwai;

import com.kwai.sodler.lib.plugin.Plugin2;

/**
 * A loaded plugin that owns a class loader, which later loads of the same plugin reuse.
 */
public abstract class KwaiPlugin extends Plugin2 {
    protected ClassLoader classLoader;

    public KwaiPlugin(String pluginName) {
        super(pluginName);
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
