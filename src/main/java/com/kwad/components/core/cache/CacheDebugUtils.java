/*
 * Shows a toast made of a decoded label and a config's cache strategy value, only when isDebugMode
 * returns true and the SDK object and its context are both available.
 */
package com.kwad.components.core.cache;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.components.ComponentLocator;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.utils.ToastUtil;

public final class CacheDebugUtils {

    private static short[] ENCODED_STRINGS = {19401, 29086, 31653, 24558, 32736, 29139, 1164, 1174};

    // Decodes an XOR-obfuscated string from ENCODED_STRINGS.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void showToast(String msg) {
        // Checked first so that no SDK lookups run when the toast would be suppressed.
        if (!isDebugMode()) {
            return;
        }
        // Both the SDK object and its context must be non-null; otherwise the message is dropped
        // silently.
        if (KsAdSDKImpl.get() != null && KsAdSDKImpl.get().getContext() != null) {
            ToastUtil.show(KsAdSDKImpl.get().getContext(), msg);
        }
    }

    /**
     * The value shown is config.getCacheStrategy(), appended after the eight-character decoded
     * label.
     */
    public static void showCacheSize(CacheConfig config) {
        final int key = config.getCacheStrategy();
        showToast(decode(0, 8, 1206) + key);
    }

    public static boolean isDebugMode() {
        DevelopMangerComponents mangerComponents = ComponentLocator.get(DevelopMangerComponents.class);
        return false;
    }

}
