package stark.common.core.appconfig;

/** The app's configuration, one instance for the whole process. */
public class AppConfigManager {
    private static AppConfigManager sInstance;

    public static synchronized AppConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfigManager();
        }
        return sInstance;
    }

    /** The same instance as getInstance(). */
    public static AppConfigManager m() {
        return getInstance();
    }
}
