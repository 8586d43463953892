package com.kwai.sodler.lib.plugin;

import com.kwai.sodler.lib.ext.PluginCallback;
import com.kwai.sodler.lib.ext.PluginError;

/**
 * Passes a request's progress to the PluginCallback set on it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PluginDispatcher {
    public void onUpdateStart(PluginRequest request) {
        PluginCallback callback = request.getCallback();
        if (callback != null) {
            callback.onStart(request);
        }
    }

    public void onUpdateFinished(PluginRequest request) {
        PluginCallback callback = request.getCallback();
        if (callback != null) {
            callback.onProgress(request);
        }
    }

    public void onLoadSuccess(PluginRequest request, BasePlugin plugin) {
        PluginCallback callback = request.getCallback();
        if (callback != null) {
            callback.onSuccess(request, plugin);
            callback.onFinish(request);
        }
    }

    public void onLoadFailed(PluginRequest request, PluginError error) {
        PluginCallback callback = request.getCallback();
        if (callback != null) {
            callback.onFailure(request, error);
            callback.onFinish(request);
        }
    }

    public void onCanceled(PluginRequest request) {
        PluginCallback callback = request.getCallback();
        if (callback != null) {
            callback.onFinish(request);
        }
    }
}
