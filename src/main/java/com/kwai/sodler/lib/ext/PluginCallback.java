package com.kwai.sodler.lib.ext;

import com.kwai.sodler.lib.DexPathLoader;
import com.kwai.sodler.lib.PluginFileLoader;
import com.kwai.sodler.lib.plugin.BasePlugin;
import com.kwai.sodler.lib.plugin.PluginRequest;
import com.kwai.sodler.lib.request.ExtendedPluginRequest;
import com.kwai.sodler.lib.request.SimplePluginRequest;

/**
 * What a plugin request tells its caller.
 */
public interface PluginCallback<P extends BasePlugin, R extends PluginRequest<P>> {
    void onStart(R request);

    void onSuccess(R request, P plugin);

    void onFailure(R request, PluginError error);

    void onProgress(R request);

    void onFinish(R request);

    class BaseCallback<P extends BasePlugin, R extends PluginRequest<P>> implements PluginCallback<P, R> {
        @Override
        public void onStart(R request) {
        }

        @Override
        public void onSuccess(R request, P plugin) {
        }

        @Override
        public void onFailure(R request, PluginError error) {
        }

        @Override
        public void onProgress(R request) {
        }

        @Override
        public void onFinish(R request) {
        }
    }

    /**
     * For a plain file plugin (checked, not unpacked).
     */
    class SimpleCallback extends BaseCallback<PluginFileLoader, SimplePluginRequest> {
    }

    /**
     * For a zip of native libraries, unpacked and added to the class loader.
     */
    class ExtendedCallback extends BaseCallback<DexPathLoader, ExtendedPluginRequest> {
    }
}
