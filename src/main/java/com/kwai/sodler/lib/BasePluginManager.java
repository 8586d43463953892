package com.kwai.sodler.lib;

import com.kwai.sodler.lib.ext.ExtConfig;
import com.kwai.sodler.lib.ext.ExtHost;
import com.kwai.sodler.lib.plugin.PluginDescriptor;
import com.kwai.sodler.lib.plugin.PluginDispatcher;
import com.kwai.sodler.lib.plugin.PluginEnvironment;
import com.kwai.sodler.lib.plugin.PluginInstaller;
import com.kwai.sodler.lib.plugin.PluginListener;
import com.kwai.sodler.lib.plugin.PluginLoader;
import com.kwai.sodler.lib.plugin.PluginRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one repository's parts and runs requests through its descriptor.
 */
public class BasePluginManager implements PluginEnvironment {
    private final PluginDescriptor descriptor;
    private final PluginLoader loader;
    private final PluginInstaller storage;
    private final PluginListener listener;
    private final ExtConfig config;
    private final ExtHost host;
    private final PluginDispatcher dispatcher = new PluginDispatcher();

    public BasePluginManager(PluginDescriptor descriptor, PluginLoader loader, PluginInstaller storage,
                             PluginListener listener, ExtConfig config, ExtHost host) {
        this.descriptor = descriptor;
        this.loader = loader;
        this.storage = storage;
        this.listener = listener;
        this.config = config;
        this.host = host;
    }

    public static final class Options {
        public final BasePluginManager manager;
        public final int flags;

        private Options(BasePluginManager manager, int flags) {
            this.manager = manager;
            this.flags = flags;
        }

        public static Options create(BasePluginManager manager, int flags) {
            return new Options(manager, flags);
        }
    }

    public static <K, V> Map<K, V> ensureTasks(Map<K, V> tasks) {
        return tasks != null ? tasks : new HashMap<K, V>();
    }

    @Override
    public ExtConfig getConfig() {
        return config;
    }

    @Override
    public PluginDescriptor getDescriptor() {
        return descriptor;
    }

    public PluginLoader getLoader() {
        return loader;
    }

    public PluginInstaller getInstaller() {
        return storage;
    }

    public PluginListener getListener() {
        return listener;
    }

    public ExtHost getHost() {
        return host;
    }

    @Override
    public final PluginInstaller getStorage() {
        return getInstaller();
    }

    @Override
    public final PluginLoader getUpdater() {
        return getLoader();
    }

    @Override
    public final PluginListener getPreparer() {
        return getListener();
    }

    @Override
    public final PluginDispatcher getCallback() {
        return dispatcher;
    }

    public PluginRequest loadRequest(PluginRequest request, Options options) {
        return getDescriptor().execute(request);
    }
}
