package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * Uses a fixed decoded action with the file path and two boolean extras, all set to true.
 */
public class DirectIntent extends IntentHandler {

    public DirectIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    @Override
    public Intent buildIntent() {
        Intent intent = new Intent(decode(0, 33, 921));
        // The factory passes the download's target file path here, not its save path.
        intent.putExtra(decode(33, 58, 3980), filePath);
        intent.putExtra(decode(58, 73, 9754), true);
        intent.putExtra(decode(73, 102, 5725), true);
        // NEW_TASK allows launching from a non-Activity context. CLEAR_TASK and NO_HISTORY keep
        // the target off the back stack.
        intent.addFlags(268435456);
        intent.addFlags(32768);
        intent.addFlags(1073741824);
        return intent;
    }

    private static short[] encodedChars = {1018, 1014, 1012, 951, 1016, 1015, 1021, 1003, 1014, 1008, 1021, 951, 1023, 1008, 1013, 1020, 1012, 1016, 1015, 1016, 1022, 1020, 1003, 951, 991, 976, 981, 988, 966, 982, 969, 988, 983, 4042, 4069, 4064, 4073, 4060, 4077, 4088, 4068, 4056, 4067, 4046, 4073, 4035, 4092, 4073, 4066, 4045, 4074, 4088, 4073, 4094, 4063, 4079, 4077, 4066, 9849, 9845, 9847, 9780, 9843, 9835, 9845, 9845, 9780, 9833, 9855, 9849, 9839, 9832, 9855, 5650, 5677, 5688, 5683, 5645, 5692, 5679, 5688, 5683, 5673, 5660, 5683, 5689, 5649, 5682, 5694, 5692, 5673, 5684, 5682, 5683, 5657, 5688, 5678, 5673, 5659, 5684, 5681, 5688};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
