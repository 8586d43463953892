package persistence;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Room database base: a RoomDatabase that also offers the members the app's DAOs use
 * (openHelper, invalidationTracker, beginTransactionInternal, ensureReady, internalInit).
 */
public abstract class SupportDatabase extends RoomDatabase {
    public SupportSQLiteOpenHelper openHelper;
    public final InvalidationTracker invalidationTracker = getInvalidationTracker();

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        openHelper = getOpenHelper();
    }

    /** Room's setup of an opened database (the invalidation tracker's triggers). */
    protected void internalInit(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    public void beginTransactionInternal() {
        beginTransaction();
    }

    /** The check a generated query makes before it runs. */
    public void ensureReady() {
        assertNotSuspendingTransaction();
    }

    /** Empties every table of the app's own (Room's and SQLite's bookkeeping tables stay). */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = ?", new Object[]{"table"})) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.startsWith("sqlite_") && !name.startsWith("room_") && !name.equals("android_metadata")) {
                    tables.add(name);
                }
            }
        }
        beginTransaction();
        try {
            for (String table : tables) {
                db.execSQL("DELETE FROM `" + table.replace("`", "``") + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Settings for building a database of class T with Room. */
    public static class Builder<T extends SupportDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        public boolean allowMainThreadQueries;
        public boolean requireMigration = true;
        public boolean allowDestructiveMigrationOnDowngrade;

        public Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public T build() {
            RoomDatabase.Builder<T> builder = Room.databaseBuilder(context, klass, name);
            if (allowMainThreadQueries) {
                builder.allowMainThreadQueries();
            }
            if (!requireMigration) {
                builder.fallbackToDestructiveMigration();
            }
            if (allowDestructiveMigrationOnDowngrade) {
                builder.fallbackToDestructiveMigrationOnDowngrade();
            }
            return builder.build();
        }
    }
}
