package persistence;

import android.content.Context;

/** Starts the build of one of the app's Room databases. */
public final class DatabaseBuilders {
    public static <T extends SupportDatabase> SupportDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass,
                                                                                         String name) {
        return new SupportDatabase.Builder<>(context.getApplicationContext(), klass, name);
    }
}
