/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle;

/** Directory names of the plugin framework. */
public class PathNames {
    public static final String DOWNLOAD_DIR = "download";
    public static final String PLUGIN_DIR = "plugins";
    public static final String PACKAGE_DIR = "packages";
}
