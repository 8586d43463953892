package util;

import com.blankj.utilcode.util.Utils;

/** The app's folders. */
public final class AppEnvironment {
    /** The app's private data folder (its files folder), without a trailing separator. */
    public static String getDataDir() {
        return Utils.getApp().getFilesDir().getAbsolutePath();
    }
}
