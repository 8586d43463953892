package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * Install intent for OPPO ROMs. The action is DownloadConstants.LOWER_OPPO plus a decoded suffix,
 * and it carries the file path and three fixed extras.
 */
public class OppoDownloadIntent extends IntentHandler {

    public OppoDownloadIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent buildIntent() {
        Intent intent = new Intent(DownloadConstants.LOWER_OPPO + decode(0, 31, 7563));
        intent.putExtra(decode(31, 41, 8168), filePath);
        intent.putExtra(decode(41, 55, 5154), 1);
        intent.putExtra(decode(55, 66, 9546), 1);
        intent.putExtra(decode(66, 81, 1832), true);
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
        // CLEAR_TASK and NO_HISTORY keep the target from being left on the back stack.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        intent.addFlags(1073741824);
        return intent;
    }

    private static short[] encodedChars = {7589, 7650, 7653, 7679, 7662, 7653, 7679, 7589, 7658, 7656, 7679, 7650, 7652, 7653, 7589, 7620, 7643, 7630, 7621, 7636, 7629, 7618, 7623, 7630, 7622, 7626, 7621, 7626, 7628, 7630, 7641, 8107, 8093, 8090, 8090, 8077, 8070, 8092, 8108, 8065, 8090, 5188, 5195, 5200, 5201, 5206, 5245, 5202, 5197, 5201, 5195, 5206, 5195, 5197, 5196, 9481, 9535, 9528, 9528, 9519, 9508, 9534, 9479, 9509, 9518, 9519, 1867, 1863, 1861, 1798, 1857, 1881, 1863, 1863, 1798, 1883, 1869, 1867, 1885, 1882, 1869};

    /**
     * Returns chars [start, end) of encodedChars, each XORed with key. Only the slices used above
     * decode as intended.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
