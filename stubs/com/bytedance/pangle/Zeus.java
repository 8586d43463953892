/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle;

import android.app.Application;

import com.bytedance.pangle.plugin.Plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The plugin host: the application, and the plugins it knows (none are loaded here). */
public class Zeus {
    private static Application application;
    private static final Map<String, Plugin> PLUGINS = new ConcurrentHashMap<>();

    public static void init(Application app) {
        application = app;
    }

    /** The application; the one Robolectric or Android runs when init was not called. */
    public static Application getAppApplication() {
        if (application == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                application = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return application;
    }

    /** A plugin by name; an unknown name gets an empty plugin that shares no host libraries. */
    public static Plugin getPlugin(String name) {
        Plugin plugin = PLUGINS.get(name);
        if (plugin == null) {
            plugin = new Plugin(name);
            PLUGINS.put(name, plugin);
        }
        return plugin;
    }
}
