package log;

import android.util.Log;

/** The app's error log. */
public class Logger2 {
    private static final String TAG = "Logger2";

    public static void error(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
