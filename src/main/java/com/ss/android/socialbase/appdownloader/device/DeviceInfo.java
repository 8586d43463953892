/*
 * Builds one fixed descriptive string about the running device when the class loads, and stores it
 * in deviceDescription. Text fragments come from decode, which XORs a slice of encodedStrings with
 * a key. Build.VERSION.RELEASE, Build.MODEL and Build.ID are appended only when present. The model
 * is also included only when the codename matches a decoded constant.
 */
package com.ss.android.socialbase.appdownloader.device;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {
    /**
     * Several fragments are packed back to back in this table, and each slice is readable only
     * with the key its decode call passes.
     */
    private static short[] encodedStrings = {4593, 4582, 4591, 7927, 7878, 7878, 7922, 7897, 7873, 7896, 7898, 7897, 7895, 7890,
            7891, 7876, 4029, 4289, 4297, 4269, 4232, 4239, 4244, 4249, 4314, 4289, 4276, 4314, 4289, 4256, 4239, 4229,
            4243, 4238, 4232, 4229, 1683, 5793, 2684, 2590, 2601, 2613, 2608, 2616, 2675, 5405};
    public static final String deviceDescription;

    static {
        StringBuilder sb = new StringBuilder();
        String release = Build.VERSION.RELEASE;
        // Each flag is computed once, so every conditional append below sees the same Build
        // values.
        boolean hasRelease = !TextUtils.isEmpty(release);
        boolean noId = TextUtils.isEmpty(Build.ID);
        // The model is shown only when both conditions hold: the codename equals the decoded
        // three-character constant, and Build.MODEL is non-empty.
        boolean showModel = decode(0, 3, 4515).equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
        sb.append(decode(3, 16, 7862));
        if (hasRelease) {
            sb.append(decode(16, 17, 3986));
            sb.append(release);
        }
        sb.append(decode(17, 36, 4321));
        String prefix = decode(36, 37, 1715);
        if (hasRelease) {
            sb.append(prefix);
            sb.append(release);
        }
        // A shared separator fragment goes in once when the model, the ID or both follow it. If
        // neither is present, it is omitted.
        if (showModel || !noId) {
            sb.append(decode(37, 38, 5786));
        }
        if (showModel) {
            sb.append(prefix);
            sb.append(Build.MODEL);
        }
        if (!noId) {
            sb.append(decode(38, 45, 2652));
            sb.append(Build.ID);
        }
        sb.append(decode(45, 46, 5428));
        deviceDescription = sb.toString();
    }

    /**
     * Fills end - start chars, each being encodedStrings[start + i] XOR key. For example,
     * decode(36, 37, 1715) yields a single char, and start == end yields a zero-length string.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }
}
