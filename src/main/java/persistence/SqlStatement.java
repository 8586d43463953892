package persistence;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/** A query and its bound arguments, handed to Room's query helpers. */
public class SqlStatement implements SupportSQLiteQuery {
    private final String mSql;
    private final Object[] mArgs;

    protected SqlStatement(String sql, int argCount) {
        mSql = sql;
        mArgs = new Object[argCount];
    }

    public static SqlStatement acquire(String sql, int argCount) {
        return new SqlStatement(sql, argCount);
    }

    public void bindNull(int index) {
        mArgs[index - 1] = null;
    }

    public void bindString(int index, String value) {
        mArgs[index - 1] = value;
    }

    public void bindLong(int index, long value) {
        mArgs[index - 1] = value;
    }

    public void bindInt(int index, int value) {
        mArgs[index - 1] = (long) value;
    }

    /** Done with the statement (nothing is pooled). */
    public void release() {
    }

    @Override
    public String getSql() {
        return mSql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        RowBinder.bind(statement, mArgs, 1);
    }

    @Override
    public int getArgCount() {
        return mArgs.length;
    }
}
