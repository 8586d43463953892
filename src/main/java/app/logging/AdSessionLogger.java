package app.logging;

import android.util.Log;

public class AdSessionLogger {
    public static void log(String message, Exception e) {
        Log.e("AdSession", message, e);
    }
}
