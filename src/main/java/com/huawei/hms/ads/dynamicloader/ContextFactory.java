package com.huawei.hms.ads.dynamicloader;

import android.content.Context;

public final class ContextFactory {

    private static short[] ENCODED = {5600, 5540};

    // Rebuilds a string from ENCODED[start, end) XORed with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * SecondFormatPluginContext is chosen only when contextType equals the decoded value. Any other value,
     * including null, yields a PluginContext. A null is safe here because equals is called on the
     * decoded string.
     */
    private static Context createContext(Context context, String dexFilePath,
                                         int dexVersion, String contextType) {
        if (decode(0, 2, 5526).equals(contextType)) {
            return new SecondFormatPluginContext(context, dexFilePath, dexVersion);
        }
        return new PluginContext(context, dexFilePath, dexVersion);
    }

}
