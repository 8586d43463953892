package persistence;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's update adapter for an entity that gives its own row values (RowValues): the SET values in
 * column order, then the first column (the primary key) for the WHERE clause.
 */
public abstract class UpdateAdapter<T> extends EntityDeletionOrUpdateAdapter<T> {
    public UpdateAdapter(SupportDatabase database) {
        super(database);
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        Object[] values = ((RowValues) entity).rowValues();
        int next = RowBinder.bind(statement, values, 1);
        RowBinder.bind(statement, new Object[]{values[0]}, next);
    }
}
