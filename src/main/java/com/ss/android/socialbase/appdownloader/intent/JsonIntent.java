package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.appdownloader.config.ParamResolver;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * Every extra key and the action come from DownloadSetting entries, each passed through
 * ParamResolver with a shared prefix. Changing those settings changes the intent with no code
 * change.
 */
public class JsonIntent extends IntentHandler {

    public JsonIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent buildIntent() {
        // This prefix is applied to each of the four keys resolved below.
        String jsonPrefix = setting.optString(decode(0, 1, 7874));
        String jsonPath = ParamResolver.resolveParam(setting.optString(decode(1, 3, 74)), jsonPrefix);
        String forceNewKey = ParamResolver.resolveParam(setting.optString(decode(3, 5, 7742)), jsonPrefix);
        String rootKey = ParamResolver.resolveParam(setting.optString(decode(5, 7, 3501)), jsonPrefix);
        String action = ParamResolver.resolveParam(setting.optString(decode(7, 9, 6835)), jsonPrefix);
        Intent intent = new Intent();
        intent.putExtra(jsonPath, filePath);
        // This extra is a decoded string, not a boolean.
        intent.putExtra(forceNewKey, decode(9, 12, 2668));
        intent.putExtra(rootKey, true);
        intent.setAction(action);
        // Unlike the other handlers, this one does not add NO_HISTORY.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        return intent;
    }

    private static short[] encodedChars = {7857, 43, 45, 7775, 7766, 3532, 3524, 6866, 6873, 2630, 2627, 2630};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
