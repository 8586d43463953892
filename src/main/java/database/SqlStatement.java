package database;

/** A query and its bound arguments, under the name the word DAO uses. */
public class SqlStatement extends persistence.SqlStatement {
    protected SqlStatement(String sql, int argCount) {
        super(sql, argCount);
    }

    public static SqlStatement acquire(String sql, int argCount) {
        return new SqlStatement(sql, argCount);
    }
}
