package com.kwad.components.core.offline.init.kwai;

import android.content.Context;

/**
 * Gives the template engine the context its views are made with. The engine here is not a
 * plugin with resources of its own, so the host's context serves as it is.
 */
public final class TkContextFactory {
    private final String mPluginName;

    public TkContextFactory(String pluginName) {
        mPluginName = pluginName;
    }

    public String getPluginName() {
        return mPluginName;
    }

    public Context wrapContextIfNeed(Context context) {
        return context;
    }
}
