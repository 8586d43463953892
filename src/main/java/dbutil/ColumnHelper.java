package dbutil;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** A cursor's column index by name (Room's CursorUtil). */
public final class ColumnHelper {
    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
