package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * OPPO variant whose action is DownloadConstants.LOWER_OPPO plus a decoded suffix. It carries the
 * file path and one integer extra of 1.
 */
public class OppoLauncherIntent extends IntentHandler {

    public OppoLauncherIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent buildIntent() {
        Intent intent = new Intent(DownloadConstants.LOWER_OPPO + decode(0, 39, 3971));
        intent.putExtra(decode(39, 49, 7751), filePath);
        intent.putExtra(decode(49, 60, 2814), 1);
        // NEW_TASK is needed outside an Activity. CLEAR_TASK and NO_HISTORY keep the target off
        // the back stack.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        intent.addFlags(1073741824);
        return intent;
    }

    private static short[] encodedChars = {4013, 4069, 4074, 4079, 4070, 4078, 4066, 4077, 4066, 4068, 4070, 4081, 4013, 4074, 4077, 4087, 4070, 4077, 4087, 4013, 4066, 4064, 4087, 4074, 4076, 4077, 4013, 4033, 4049, 4044, 4052, 4048, 4038, 4049, 4060, 4037, 4042, 4047, 4038, 7684, 7730, 7733, 7733, 7714, 7721, 7731, 7683, 7726, 7733, 2749, 2699, 2700, 2700, 2715, 2704, 2698, 2739, 2705, 2714, 2715};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
