package testutil;

import java.lang.reflect.Field;

import database.AppDatabases;

/**
 * Robolectric keeps a test class's statics from one test to the next while each test has a new
 * Application, data folder and clock: this drops the app's singletons that hold the last test's
 * databases, empties the preference files the app's static holders keep, and forgets the last tap
 * time the screens' fast-tap check compares the new clock with and the file provider's folders.
 */
public final class AppState {
    public static void reset() {
        try {
            dropSingletons();
            set(stark.common.basic.utils.FastClickUtil.class, "sLastClickTime", -100000L);
            common.AppPrefs.getInstance().sp.edit().clear().commit();
            app.storage.IdListStore.prefs.preferences.edit().clear().commit();
            store.WordStore.storage.prefs.edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the database and data-manager singletons, so the next use builds them anew. */
    public static void dropSingletons() {
        try {
            AppDatabases.instance = null;
            set(com.valtaza.endic.lib.model.EnDataManager.class, "sInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the file provider's roots, which hold the data folder of the test that first used it. */
    public static void forgetFileProviderRoots() {
        try {
            Field field = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            field.setAccessible(true);
            ((java.util.Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
