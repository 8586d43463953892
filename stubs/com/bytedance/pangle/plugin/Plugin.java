/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.plugin;

import java.util.ArrayList;
import java.util.List;

/** A plugin: its name and the host .so libraries it shares. */
public class Plugin {
    public final String mPkgName;
    public final List<String> mSharedHostSos = new ArrayList<>();

    public Plugin(String name) {
        this.mPkgName = name;
    }
}
