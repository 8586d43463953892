package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * A single decoded string serves as both the intent action and the extra key that carries the file
 * path.
 */
public class ActionIntent extends IntentHandler {

    public ActionIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent buildIntent() {
        String key = decode(0, 35, 9126);
        Intent intent = new Intent(key);
        intent.putExtra(key, filePath);
        intent.putExtra(decode(35, 50, 278), true);
        // NEW_TASK allows starting from a non-Activity context. CLEAR_TASK and NO_HISTORY keep the
        // launched screen off the back stack.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        intent.addFlags(1073741824);
        return intent;
    }

    private static short[] encodedChars = {9157, 9161, 9163, 9096, 9159, 9160, 9154, 9172, 9161, 9167, 9154, 9096, 9152, 9167, 9162, 9155, 9163, 9159, 9160, 9159, 9153, 9155, 9172, 9096, 9193, 9206, 9187, 9192, 9209, 9184, 9193, 9194, 9186, 9187, 9204, 373, 377, 379, 312, 383, 359, 377, 377, 312, 357, 371, 373, 355, 356, 371};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
