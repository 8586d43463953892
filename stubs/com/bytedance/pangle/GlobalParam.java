/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle;

import java.io.File;

/** Host settings of the plugin framework; no download directory is set, so the default is used. */
public class GlobalParam {
    private static final GlobalParam INSTANCE = new GlobalParam();
    private File downloadDir;

    public static GlobalParam getInstance() {
        return INSTANCE;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }
}
