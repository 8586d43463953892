package common;

import java.io.File;

/** The app's folders under the name the dictionary's path uses. */
public final class AppEnvironment {
    /** The folder the app keeps its data files in (util.AppEnvironment.getDataDir()), with a trailing separator so a file name can follow it. */
    public static String getConfigDir() {
        return util.AppEnvironment.getDataDir() + File.separator;
    }
}
