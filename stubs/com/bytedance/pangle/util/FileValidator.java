/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Copies a file. */
public class FileValidator {
    public static void copyFile(String from, String to) throws IOException {
        IoUtils.copy(new FileInputStream(from), new FileOutputStream(to));
    }
}
