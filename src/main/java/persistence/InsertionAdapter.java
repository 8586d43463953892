package persistence;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Room's insert adapter for an entity that gives its own row values (RowValues). */
public abstract class InsertionAdapter<T> extends EntityInsertionAdapter<T> {
    public InsertionAdapter(SupportDatabase database) {
        super(database);
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        RowBinder.bind(statement, ((RowValues) entity).rowValues(), 1);
    }
}
