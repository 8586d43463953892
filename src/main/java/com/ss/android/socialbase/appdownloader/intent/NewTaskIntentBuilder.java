/*
 * Builds a fixed-action Intent that needs no settings or file path. It passes nulls to the base
 * constructor and sets three launch flags.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

public class NewTaskIntentBuilder extends IntentHandler {
    private static short[] encodedStrings = {1927, 1928, 1922, 1940, 1929, 1935, 1922, 1992, 1941, 1923, 1938, 1938, 1935, 1928,
            1921, 1941, 1992, 1973, 1955, 1957, 1971, 1972, 1967, 1970, 1983, 1977, 1973, 1955, 1970, 1970, 1967, 1960,
            1953, 1973};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public NewTaskIntentBuilder(Context context) {
        super(context, null, null);
    }

    @Override // com.ss.android.socialbase.appdownloader.intent.IntentHandler
    public Intent buildIntent() {
        // The action is the whole 34-char table, decoded with one key.
        Intent intent = new Intent(decode(0, 34, 2022));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the Intent start from a non-Activity
        // context.
        intent.addFlags(268435456);
        // 1073741824 is FLAG_ACTIVITY_NO_HISTORY, so the launched activity is not kept on the back
        // stack.
        intent.addFlags(1073741824);
        // 8388608 is FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, which keeps the task out of the
        // recent-apps list.
        intent.addFlags(8388608);
        return intent;
    }
}
