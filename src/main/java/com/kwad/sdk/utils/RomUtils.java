package com.kwad.sdk.utils;

/**
 * An OAID the host app presets (a setting); when set it wins over every lookup.
 */
public final class RomUtils {
    private static volatile String presetOaid;

    public static void setPresetOaid(String oaid) {
        presetOaid = oaid;
    }

    public static boolean isOaidPreset() {
        return presetOaid != null;
    }

    public static String getPresetOaid() {
        return presetOaid;
    }
}
