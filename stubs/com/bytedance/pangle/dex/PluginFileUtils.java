/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.dex;

import android.os.Build;

/** The name of the VM's instruction set directory for this device's primary ABI. */
public class PluginFileUtils {
    public static String getSystemProperty() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "armeabi-v7a";
        if (abi.startsWith("arm64")) {
            return "arm64";
        }
        if (abi.startsWith("arm")) {
            return "arm";
        }
        return abi.startsWith("x86_64") ? "x86_64" : "x86";
    }
}
