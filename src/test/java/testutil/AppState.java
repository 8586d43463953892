package testutil;

import java.lang.reflect.Field;

import database.AppDatabases;

/**
 * Robolectric keeps a test class's statics from one test to the next while each test has a new
 * Application and data folder: this drops the app's singletons that hold the last test's databases.
 */
public final class AppState {
    public static void reset() {
        try {
            AppDatabases.instance = null;
            Field manager = com.valtaza.endic.lib.model.EnDataManager.class.getDeclaredField("sInstance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
