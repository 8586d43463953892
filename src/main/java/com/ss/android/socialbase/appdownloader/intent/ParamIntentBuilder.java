/*
 * Builds an Intent from settings whose values are each passed through ParamResolver.resolve with a
 * shared resolve key. It carries an action, a string pair extra, an int pair extra, a value extra
 * and an optional display-name extra. Both pairs must split into exactly two parts, or the builder
 * returns null. The name comes from an optional format template filled with displayName and falls
 * back to the raw displayName.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.config.ParamResolver;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class ParamIntentBuilder extends IntentHandler {
    private static short[] encodedStrings = {7431, 4309, 4319, 8888, 8884, 2909, 2898, 6557, 1698, 1711, 3966, 3952, 5160, 5155,
            5179, 5154, 5152, 5155, 5165, 5160, 5139, 5160, 5157, 5182, 644, 649, 658, 703, 654, 641, 653, 645, 3778,
            3732};
    /**
     * Stored unchanged and put under the resolved value key.
     */
    private String extraValue;
    /**
     * Source for the name extra, either substituted into the template or used as is.
     */
    private String displayName;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public ParamIntentBuilder(Context context, DownloadSetting downloadSetting, String filePath, String extraValue, String displayName) {
        super(context, downloadSetting, filePath);
        this.extraValue = extraValue;
        this.displayName = displayName;
    }

    @Override // com.ss.android.socialbase.appdownloader.intent.IntentHandler
    public Intent buildIntent() {
        // Read once, then handed to every resolve call below.
        String resolveKey = this.setting.optString(decode(0, 1, 7540));
        String action = ParamResolver.resolve(this.setting.optString(decode(1, 3, 4276)), resolveKey);
        String valueKey = ParamResolver.resolve(this.setting.optString(decode(3, 5, 8921)), resolveKey);
        String intPair = ParamResolver.resolve(this.setting.optString(decode(5, 7, 2876)), resolveKey);
        // A pair with zero, one, or three or more parts aborts the build before any Intent exists.
        if (TextUtils.isEmpty(intPair) || intPair.split(decode(7, 8, 6577)).length != 2) {
            return null;
        }
        String[] split = intPair.split(decode(7, 8, 6577));
        // The name key is resolved even when the name config turns out to be absent. In that case
        // a null name is put under it.
        String nameKey = ParamResolver.resolve(this.setting.optString(decode(8, 10, 1731)), resolveKey);
        String stringPair = ParamResolver.resolve(this.setting.optString(decode(10, 12, 3871)), resolveKey);
        if (TextUtils.isEmpty(stringPair) || stringPair.split(decode(7, 8, 6577)).length != 2) {
            return null;
        }
        String[] split2 = stringPair.split(decode(7, 8, 6577));
        JSONObject nameConfig = this.setting.optJSONObject(decode(12, 24, 5196));
        String name = null;
        if (nameConfig != null) {
            String nameFormat = nameConfig.optString(decode(24, 32, 736));
            String formatted = null;
            if (!TextUtils.isEmpty(nameFormat)) {
                // The template is formatted only when it contains the decoded marker. Without the
                // marker, formatted stays null and the raw displayName is used.
                if (nameFormat.contains(decode(32, 34, 3815))) {
                    try {
                        formatted = String.format(nameFormat, this.displayName);
                    } catch (Throwable ignored) {
                        formatted = null;
                    }
                }
            }
            if (formatted != null) {
                name = formatted;
            } else {
                name = this.displayName;
            }
            // keep only the last 255 characters
            if (name.length() > 255) {
                // For example, a 300-char name becomes substring(45), which drops the first 45
                // chars.
                name = name.substring(name.length() - 255);
            }
        }
        Intent intent = new Intent(action);
        intent.putExtra(split2[0], split2[1]);
        intent.putExtra(valueKey, this.extraValue);
        intent.putExtra(nameKey, name);
        // The second half of the int pair must be numeric. Otherwise parseInt throws
        // NumberFormatException to the caller.
        intent.putExtra(split[0], Integer.parseInt(split[1]));
        // 268468224 (0x10008000) is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(268468224);
        return intent;
    }
}
