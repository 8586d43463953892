package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/**
 * Base for install intents. Subclasses build the intent from context, setting and filePath, and
 * any of these may be null depending on the subclass.
 */
public abstract class IntentHandler implements Resolvable {

    public final Context context;

    public final DownloadSetting setting;

    public final String filePath;

    public IntentHandler(Context context, DownloadSetting setting, String filePath) {
        this.context = context;
        this.setting = setting;
        this.filePath = filePath;
    }

    /**
     * The intent is rebuilt on every call. A null context gives false.
     */
    @Override
    public boolean canResolve() {
        if (context == null) {
            return false;
        }
        // buildIntent runs outside the try, so its exceptions reach the caller. Only failures
        // while resolving are turned into false.
        Intent intent = buildIntent();
        try {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            // A resolution failure is logged only when debug logging is on.
            if (Logger.debug()) {
                Log.e(decode(0, 13, 8761), decode(13, 35, 854), th);
            }
            return false;
        }
    }

    private static short[] encodedChars = {8824, 8795, 8778, 8829, 8796, 8783, 8784, 8794, 8796, 8809, 8789, 8792, 8791, 821, 830, 819, 821, 829, 886, 831, 805, 886, 800, 823, 826, 831, 818, 886, 816, 823, 831, 826, 819, 818, 887};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
