/*
 * Base plugin loader whose load step only checks that the plugin file exists, failing with load
 * error 4001 when it does not.
 */
package com.kwai.sodler.lib;

import android.content.Context;

import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.plugin.BasePlugin;

import java.io.File;

public class PluginFileLoader extends BasePlugin {
    private static short[] encoded = {3990, 4010, 4001, 4009, 4000, 4023, 4075, 4022, 4012, 4008, 4021, 4009, 4000, 4075,
            4021, 4004, 4006, 4014, 4004, 4002, 4000, 720, 667, 670, 651, 670, 720, 1432, 1449, 1458, 1529, 1471, 1456,
            1461, 1468, 1529, 1450, 1468, 1468, 1460, 1450, 1529, 1453, 1462, 1529, 1461, 1462, 1466, 1464, 1453, 1468,
            1529, 1456, 1463, 1529, 1468, 1441, 1453, 1468, 1451, 1463, 1464, 1461, 1529, 1449, 1464, 1453, 1457, 1529,
            1521, 1463, 1462, 1453, 1529, 1468, 1441, 1468, 1466, 1452, 1453, 1464, 1467, 1461, 1468, 1520, 1525, 1529,
            1449, 1464, 1453, 1457, 1529, 1508, 1529, 5637, 5684, 5679, 5732, 5666, 5677, 5672, 5665, 5732, 5674, 5675,
            5680, 5732, 5665, 5692, 5677, 5687, 5680, 5738};

    // Decodes a slice of the XOR-encoded table into a string.
    private static String makeDecryp(int startIndex, int endIndex, int offset) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++)
            chars[i] = (char) (encoded[startIndex + i] ^ offset);
        return new String(chars);
    }

    public PluginFileLoader(String path) {
        super(path);
    }

    /**
     * A missing file logs a warning and throws load error 4001. An existing file whose trimmed
     * absolute path lacks the expected prefix only gets a warning that includes the path, and
     * loading continues.
     */
    private static void checkPluginFile(File file) throws PluginError.LoadError {
        boolean exists = file.exists();
        String tag = makeDecryp(0, 21, 4037);
        if (!exists) {
            String message = makeDecryp(94, 113, 5700);
            PluginLog.w(tag, message);
            throw new PluginError.LoadError(message, 4001);
        } else {
            String realPath = file.getAbsolutePath();
            if (!realPath.trim().startsWith(makeDecryp(21, 27, 767))) {
                PluginLog.w(tag, makeDecryp(27, 94, 1497) + file.getAbsolutePath());
            }
        }
    }

    /**
     * DexPathLoader calls this before anything else, so the existence check runs before any
     * directory is created or any entry is extracted.
     */
    @Override
    public void doLoad(Context mContext, String path) throws PluginError.LoadError {
        File pluginPkg = new File(path);
        checkPluginFile(pluginPkg);
    }
}
