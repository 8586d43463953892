/*
 * Turns a JSON config into a launch Intent for the downloaded file at filePath. The config
 * supplies the action, an optional category, the flags, an optional data URI template, an optional
 * extra key for the raw path, and two parallel objects of extra values and their type names.
 * buildIntent reads all keys first, returns null when no action is set, and then layers data,
 * flags and extras onto the Intent. addExtras and addExtra map each typed value to the matching
 * putExtra overload.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonIntentBuilder extends IntentHandler {
    private static short[] encodedStrings = {9261, 9248, 9248, 9251, 9258, 9262, 9249, 4704, 4707, 4706, 4715, 1582, 1577, 1587,
            2342, 2337, 2343, 2364, 2363, 2354, 1601, 1610, 1616, 1607, 1609, 1600, 7304, 7306, 7325, 7296, 7302, 7303,
            9532, 9534, 9515, 9530, 9528, 9520, 9517, 9510, 7944, 7938, 7951, 7945, 7965, 7906, 7923, 7910, 7930, 7885,
            7927, 7914, 7910, 7904, 7923, 7885, 7929, 7927, 7915, 3831, 3814, 3827, 3823, 3800, 3811, 3814, 3827, 3814,
            3800, 3820, 3810, 3838, 6670, 6675, 6687, 6681, 6666, 8846, 8851, 8863, 8857, 8842, 8884, 8863, 8850, 8859,
            8846};
    /**
     * Supplied by the caller and only read here; every option comes from this object.
     */
    private final JSONObject config;

    /**
     * Same XOR slice decoder as the other builders, but over this class's own table. For example,
     * decode(26, 32, 7401) yields six chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public JsonIntentBuilder(Context context, DownloadSetting downloadSetting, String filePath, JSONObject config) {
        super(context, downloadSetting, filePath);
        this.config = config;
    }

    @Override // com.ss.android.socialbase.appdownloader.intent.IntentHandler
    public Intent buildIntent() {
        String action = this.config.optString(decode(26, 32, 7401));
        String category = this.config.optString(decode(32, 40, 9567));
        // With no flags key, 1342210048 (0x50008000) is used, which is FLAG_ACTIVITY_NEW_TASK |
        // FLAG_ACTIVITY_NO_HISTORY | FLAG_ACTIVITY_CLEAR_TASK.
        int flags = this.config.optInt(decode(40, 45, 8046), 1342210048);
        String pathExtraKey = this.config.optString(decode(45, 59, 7826));
        String dataFormat = this.config.optString(decode(59, 72, 3719));
        JSONObject extraValues = this.config.optJSONObject(decode(72, 77, 6763));
        JSONObject extraTypes = this.config.optJSONObject(decode(77, 87, 8939));
        // The action is the only required option. Without it the caller gets null, even if other
        // keys are set.
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(dataFormat)) {
            try {
                // The template's format specifier receives filePath. If formatting or parsing
                // throws, the error is swallowed and the Intent simply has no data.
                intent.setData(Uri.parse(String.format(dataFormat, this.filePath)));
            } catch (Throwable ignored) {
            }
        }
        // setFlags replaces any earlier flags instead of adding to them.
        intent.setFlags(flags);
        if (!TextUtils.isEmpty(pathExtraKey)) {
            intent.putExtra(pathExtraKey, this.filePath);
        }
        addExtras(intent, extraValues, extraTypes);
        return intent;
    }

    private static void addExtras(Intent intent, JSONObject values, JSONObject types) {
        // Extras are added only when both objects exist and have the same key count. Any other
        // case leaves the Intent without them.
        if (values != null && types != null && values.length() == types.length() && intent != null) {
            Iterator<String> keys = values.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString returns "" rather than null for a key missing from types. Such an
                    // entry reaches addExtra, matches no case, and adds nothing.
                    String type = types.optString(key);
                    if (type != null) {
                        addExtra(values, key, type, intent);
                    }
                }
            }
        }
    }

    private static void addExtra(JSONObject values, String key, String type, Intent intent) {
        int typeIndex;
        // The switch first branches on hashCode and then confirms with equals. A string that
        // collides on hash but differs falls to -1, just like an unknown type.
        switch (type.hashCode()) {
            case 64711720:
                if (type.equals(decode(0, 7, 9295))) {
                    typeIndex = 0;
                    break;
                }
                typeIndex = -1;
                break;
            case 104431:
                if (type.equals(decode(11, 14, 1607))) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = -1;
                break;
            case 3327612:
                if (type.equals(decode(7, 11, 4620))) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = -1;
                break;
            case -891985903:
                if (type.equals(decode(14, 20, 2389))) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = -1;
                break;
            case -1325958191:
                if (type.equals(decode(20, 26, 1573))) {
                    typeIndex = 5;
                    break;
                }
                typeIndex = -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // The type index picks the putExtra overload. A missing or unconvertible value gets the
        // opt* default: false, "", 0, 0L, or NaN for doubles. Index -1 adds nothing.
        switch (typeIndex) {
            case 0:
                intent.putExtra(key, values.optBoolean(key));
                return;
            case 1:
                intent.putExtra(key, values.optString(key));
                return;
            case 2:
                intent.putExtra(key, values.optInt(key));
                return;
            case 3:
                intent.putExtra(key, values.optLong(key));
                return;
            default:
                return;
            case 5:
                intent.putExtra(key, values.optDouble(key));
                return;
        }
    }
}
