package persistence;

import androidx.sqlite.db.SupportSQLiteProgram;

/** Binds values to a statement's parameters from index 1 on. */
final class RowBinder {
    static int bind(SupportSQLiteProgram statement, Object[] values, int startIndex) {
        int index = startIndex;
        for (Object value : values) {
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Integer || value instanceof Long || value instanceof Short
                    || value instanceof Byte) {
                statement.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                statement.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            } else {
                statement.bindString(index, value.toString());
            }
            index++;
        }
        return index;
    }
}
