package dbutil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Runs a query on a Room database (Room's DBUtil.query). */
public final class CursorHelper {
    public static Cursor query(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(db, query, maybeCopy, signal);
    }
}
