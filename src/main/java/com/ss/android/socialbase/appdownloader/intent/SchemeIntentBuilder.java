/*
 * Builds an Intent whose data URI is a resolved prefix followed by a query string. The query
 * carries two resolved key/value pairs and the file path under a resolved key. Every setting value
 * is passed through ParamResolver.resolve with one shared resolve key. Either pair failing to
 * split into exactly two parts makes buildIntent return null.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.config.ParamResolver;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SchemeIntentBuilder extends IntentHandler {
    private static short[] encodedStrings = {9307, 3902, 3401, 3162, 3162, 3925, 2365, 2364, 4814, 4808, 2580, 2579, 5231, 5227};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public SchemeIntentBuilder(Context context, DownloadSetting downloadSetting, String filePath) {
        super(context, downloadSetting, filePath);
    }

    /**
     * Appends key, separator, URL-encoded value and delimiter for each entry, then strips the one
     * trailing delimiter. For example, entries a→x and b→y become a, sep, x, delim, b, sep, y.
     * Entry order follows the map's iteration order, and keys are not encoded. A null or empty map
     * yields "".
     */
    public static String buildQueryString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuffer.append(entry.getKey());
            stringBuffer.append(decode(1, 2, 3843));
            // The one-argument URLEncoder.encode uses the platform default charset.
            stringBuffer.append(URLEncoder.encode(entry.getValue()));
            stringBuffer.append(decode(0, 1, 9341));
        }
        String query = stringBuffer.toString();
        String separator = decode(0, 1, 9341);
        String result = query;
        // Only a single trailing delimiter is removed, and only when at least one entry was
        // written.
        if (query.endsWith(separator)) {
            result = query.substring(0, query.length() - 1);
        }
        return result;
    }

    @Override // com.ss.android.socialbase.appdownloader.intent.IntentHandler
    public Intent buildIntent() {
        String resolveKey = this.setting.optString(decode(2, 3, 3386));
        String firstPair = ParamResolver.resolve(this.setting.optString(decode(3, 5, 3128)), resolveKey);
        if (TextUtils.isEmpty(firstPair) || firstPair.split(decode(5, 6, 3961)).length != 2) {
            return null;
        }
        String secondPair = ParamResolver.resolve(this.setting.optString(decode(6, 8, 2399)), resolveKey);
        if (TextUtils.isEmpty(secondPair) || secondPair.split(decode(5, 6, 3961)).length != 2) {
            return null;
        }
        String[] split = firstPair.split(decode(5, 6, 3961));
        String[] split2 = secondPair.split(decode(5, 6, 3961));
        String pathKey = ParamResolver.resolve(this.setting.optString(decode(8, 10, 4780)), resolveKey);
        String uriPrefix = ParamResolver.resolve(this.setting.optString(decode(10, 12, 2678)), resolveKey);
        String action = ParamResolver.resolve(this.setting.optString(decode(12, 14, 5133)), resolveKey);
        HashMap<String, String> hashMap = new HashMap<>();
        // Later puts overwrite earlier ones on equal keys, so the file path wins if pathKey
        // repeats a pair key.
        hashMap.put(split[0], split[1]);
        hashMap.put(split2[0], split2[1]);
        hashMap.put(pathKey, this.filePath);
        Intent intent = new Intent();
        intent.setAction(action);
        // The prefix and query are joined with nothing in between, so any needed separator must
        // already end the prefix.
        intent.setData(Uri.parse(new StringBuilder().append(uriPrefix).append(buildQueryString(hashMap)).toString()));
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(268468224);
        return intent;
    }
}
