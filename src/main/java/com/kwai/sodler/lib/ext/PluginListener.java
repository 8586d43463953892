package com.kwai.sodler.lib.ext;

import com.kwai.sodler.lib.plugin.BasePlugin;
import com.kwai.sodler.lib.plugin.PluginRequest;

/**
 * The listener shapes the SDK's so loaders pass to PluginLauncher.loadPlugin; the launcher maps a
 * request's start, update, success and failure onto them.
 */
public final class PluginListener {
    private PluginListener() {
    }

    public abstract static class PluginCallback {
        public void onStart(PluginRequest request) {
        }

        public void onLoaded(PluginRequest request, BasePlugin plugin) {
        }

        public void onFailed(PluginRequest request, PluginError error) {
        }

        public void onDownloadStarted(PluginRequest request) {
        }

        public void onDownloadFinished(PluginRequest request) {
        }
    }

    public static class Adapter {
        public void onPreLoad(PluginRequest request) {
        }

        public void onPostLoad(PluginRequest request, BasePlugin plugin) {
        }

        public void onPostUpdate(PluginRequest request) {
        }

        public void onCanceled(PluginRequest request) {
        }

        public void onFail(PluginRequest request, PluginError error) {
        }
    }
}
