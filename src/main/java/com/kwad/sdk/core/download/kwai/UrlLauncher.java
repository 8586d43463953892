/*
 * Opens a URL with whatever installed activity can handle it. openUrl builds an intent whose
 * action is decoded from the table, asks the package manager for activities that match it, and
 * starts the intent only when at least one does. An empty URL or null context gives 0 at once;
 * exceptions go to AdLogger.printStackTrace and otherwise yield -1.
 */
package com.kwad.sdk.core.download.kwai;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;

import java.util.List;

public class UrlLauncher {
    /**
     * Holds the characters of the intent action, each XORed with 2005; decode(0, 26, 2005)
     * rebuilds all 26 entries.
     */
    private static short[] encoded = {1972, 1979, 1969, 1959, 1978, 1980, 1969, 2043, 1980, 1979, 1953, 1968, 1979, 1953, 2043, 1972, 1974, 1953, 1980, 1978, 1979, 2043, 1923, 1948, 1936, 1922};

    // XOR-decodes the slice [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    // Returns 1 if an activity was started, 0 if nothing can handle the url, -1 on error
    public static int openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return 0;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(decode(0, 26, 2005));
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setFlags(268435456);
            // Resolving the intent first lets the method return 0 when nothing can open the URL,
            // instead of letting startActivity throw and turning that into -1.
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536);
            if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
                return 0;
            }
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            AdLogger.printStackTrace(e);
            return -1;
        }
    }
}
