/*
 * Base for a loadable plugin: it holds the name, path, id, version, config and PluginInfo, and
 * subclasses supply doLoad. load runs doLoad and only then records the loaded state that isLoaded
 * reports. The constructor reads the config from the PluginManager singleton, so
 * PluginManager.init must have run first or construction throws.
 */
package com.kwai.sodler.lib.plugin;

import android.content.Context;

import com.kwai.sodler.lib.PluginManager;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.ext.ExtConfig;
import com.kwai.sodler.lib.ext.PluginError;

import util.ObjectFormatter;

import java.io.File;

public abstract class BasePlugin {
    private static short[] ENCODED = {20525, 20497, 20488, 20506, 20500, 20499, 20486, 20561, 20573, 20540, 20493,
            20502, 20525, 20508, 20489, 20501, 20573, 20544, 20573, 20570};

    public File file;

    public String path;

    /**
     * A zero-length array used only as the monitor that guards the loaded flag.
     */
    private final byte[] lock = new byte[0];

    private boolean loaded = false;

    public String mVersion;

    public String pluginId;

    public PluginInfo info;

    public ExtConfig config;

    private final String pluginName;

    // Decodes an XOR-masked string from the ENCODED table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    public BasePlugin(String pluginName) {
        this.pluginName = pluginName;
        // The path starts out equal to the name until setPath replaces it.
        this.path = pluginName;
        this.config = PluginManager.getInstance().getConfig();
    }

    private void markLoaded() {
        // Skips the lock once the flag is already seen as set; it only ever turns from false to
        // true.
        if (loaded) return;
        synchronized (lock) {
            loaded = true;
        }
    }

    public final String getName() {
        return pluginName;
    }

    public final String getChecksum() {
        PluginInfo info = this.info;
        // Returns the md5 from the attached info, or null when no info has been set.
        return info != null ? info.md5 : null;
    }

    public final BasePlugin setInfo(PluginInfo info) {
        this.info = info;
        // Returns this so calls can be chained.
        return this;
    }

    public abstract void doLoad(Context c, String pluginPath) throws PluginError.LoadError;

    /**
     * If doLoad throws, markLoaded is skipped and the plugin stays unloaded, so a later call runs
     * doLoad again.
     */
    public final void load(Context c, String pluginPath) throws PluginError.LoadError {
        doLoad(c, pluginPath);
        markLoaded();
    }

    public final void setVersion(String version) {
        this.mVersion = version;
    }

    public final void setId(String id) {
        this.pluginId = id;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getId() {
        return pluginId;
    }

    public final String getVersion() {
        return mVersion;
    }

    public final boolean isLoaded() {
        // The fast path avoids locking after loading; otherwise the value is read again under the
        // lock.
        if (loaded) return true;
        synchronized (lock) {
            return loaded;
        }
    }

    @Override
    public String toString() {
        // The formatter receives a fixed prefix, the plugin name, a quote character and a closing
        // brace.
        return ObjectFormatter.build(new StringBuilder(decode(0, 20, 20605)), pluginName, '\'', '}');
    }
}
