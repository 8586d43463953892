package common;

/** The app's folders under the name the dictionary's path uses. */
public final class AppEnvironment {
    /** The folder the app keeps its data files in: the same one as util.AppEnvironment.getDataDir(). */
    public static String getConfigDir() {
        return util.AppEnvironment.getDataDir();
    }
}
