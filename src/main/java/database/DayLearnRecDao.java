/*
 * Reads and writes DayLearnRec rows for one SupportDatabase. insert and update run their adapter
 * inside a transaction and refuse the main thread, while queryByDate and getAll map a cursor into
 * a list on the calling thread. observeByDate and loadByWordIds return LiveData whose Callable
 * re-runs the query whenever the invalidation tracker fires for the named table. Every SQL string,
 * column name and table name is XOR-decoded at run time from a static table, either the class-wide
 * one at the bottom or one owned by an anonymous class. All four readers map the same four columns
 * the same way.
 */
package database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.valtaza.endic.lib.model.bean.DayLearnRec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import persistence.InsertionAdapter;
import persistence.SqlStatement;
import persistence.SupportDatabase;
import persistence.UpdateAdapter;

import dbutil.ColumnHelper;
import dbutil.CursorHelper;
import dbutil.PlaceholderUtil;

public final class DayLearnRecDao implements DayLearnRecAccess {
    /**
     * Shared by both adapters, every query and the LiveData callables; its openHelper supplies the
     * writable database used to mark transactions successful.
     */
    public final SupportDatabase database;

    public final InsertionAdapter<DayLearnRec> insertAdapter;

    public final UpdateAdapter<DayLearnRec> updateAdapter;

    /**
     * Both checks run before the transaction opens. setTransactionSuccessful is reached only after
     * handle returns, and endTransaction runs in finally either way, so an exception from handle
     * propagates with the transaction ended but never marked successful.
     */
    @Override
    public void update(final DayLearnRec daily) {
        database.assertNotSuspendingTransaction();
        SupportDatabase _db = this.database;
        _db.assertNotMainThread();
        _db.beginTransactionInternal();
        try {
            updateAdapter.handle(daily);
            database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Each adapter is an anonymous subclass carrying its own table and decode, so its createQuery
     * text does not depend on the class-wide table; both decode entries 0 to 110 of their own
     * table.
     */
    public DayLearnRecDao(final SupportDatabase __db) {
        this.database = __db;
        this.insertAdapter = new InsertionAdapter<DayLearnRec>(__db) {
            private static short[] encoded = {9510, 9505, 9532, 9514, 9533, 9531, 9551, 9504, 9533, 9551, 9533, 9514, 9535, 9507, 9518, 9516, 9514, 9551, 9510, 9505, 9531, 9504, 9551, 9487, 9475, 9482, 9486, 9501, 9473, 9533, 9482, 9484, 9487, 9551, 9543, 9487, 9478, 9483, 9487, 9539, 9487, 9483, 9486, 9499, 9482, 9487, 9539, 9487, 9473, 9482, 9482, 9483, 9507, 9482, 9486, 9501, 9473, 9528, 9472, 9501, 9483, 9510, 9483, 9500, 9487, 9539, 9487, 9475, 9482, 9486, 9501, 9473, 9482, 9483, 9528, 9472, 9501, 9483, 9510, 9483, 9500, 9487, 9542, 9551, 9529, 9518, 9507, 9530, 9514, 9532, 9551, 9543, 9473, 9498, 9475, 9475, 9478, 9481, 9543, 9552, 9539, 9551, 9567, 9542, 9539, 9552, 9539, 9552, 9539, 9552, 9542};

            private static String decode(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(result);
            }

            @Override
            public String createQuery() {
                return decode(0, 111, 9583);
            }
        };
        this.updateAdapter = new UpdateAdapter<DayLearnRec>(__db) {
            private static short[] encoded = {529, 532, 512, 517, 528, 513, 612, 523, 534, 612, 534, 513, 532, 520, 517, 519, 513, 612, 548, 552, 545, 549, 566, 554, 534, 545, 551, 548, 612, 535, 513, 528, 612, 548, 557, 544, 548, 612, 633, 612, 635, 616, 548, 544, 549, 560, 545, 548, 612, 633, 612, 635, 616, 548, 554, 545, 545, 544, 520, 545, 549, 566, 554, 531, 555, 566, 544, 525, 544, 567, 548, 612, 633, 612, 635, 616, 548, 552, 545, 549, 566, 554, 545, 544, 531, 555, 566, 544, 525, 544, 567, 548, 612, 633, 612, 635, 612, 531, 524, 513, 534, 513, 612, 548, 557, 544, 548, 612, 633, 612, 635};

            private static String decode(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(result);
            }

            @Override
            public String createQuery() {
                return decode(0, 111, 580);
            }
        };
    }

    @Override
    public long insert(final DayLearnRec daily) {
        database.assertNotSuspendingTransaction();
        SupportDatabase _db = this.database;
        _db.assertNotMainThread();
        _db.beginTransactionInternal();
        try {
            // The row id from insertAndReturnId is held while the transaction is marked
            // successful, and is returned only after the finally block has ended the transaction.
            long _result = insertAdapter.insertAndReturnId(daily);
            database.openHelper.getWritableDatabase().setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<DayLearnRec> queryByDate(final String date) {
        // The SQL is slice 47 to 91 of the class table; the second argument to acquire is the
        // number of bind parameters, here one, bound at index 1, with a null date bound as NULL
        // rather than as a string.
        SqlStatement statement = SqlStatement.acquire(decode(47, 91, 327), 1);
        if (date == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, date);
        }
        // The suspending-transaction check comes after binding but before the query; unlike insert
        // and update, the readers never call assertNotMainThread.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = CursorHelper.query(this.database, statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, so every row is read by
            // index.
            int _cursorIndexOfId = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(91, 93, 6232));
            int _cursorIndexOfDate = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(93, 97, 3340));
            int _cursorIndexOfNeedLearnWordIds = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(97, 113, 9887));
            int _cursorIndexOfLearnedWordIds = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(113, 127, 4080));
            // Presized to the cursor's row count; when no rows match, the result is an empty list,
            // never null.
            final List<DayLearnRec> _result = new ArrayList<DayLearnRec>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DayLearnRec _item;
                final int _tmpId;
                // The id is read with getInt and no isNull check, while each of the three string
                // columns maps SQL NULL to a Java null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final String _tmpNeedLearnWordIds;
                if (_cursor.isNull(_cursorIndexOfNeedLearnWordIds)) {
                    _tmpNeedLearnWordIds = null;
                } else {
                    _tmpNeedLearnWordIds = _cursor.getString(_cursorIndexOfNeedLearnWordIds);
                }
                final String _tmpLearnedWordIds;
                if (_cursor.isNull(_cursorIndexOfLearnedWordIds)) {
                    _tmpLearnedWordIds = null;
                } else {
                    _tmpLearnedWordIds = _cursor.getString(_cursorIndexOfLearnedWordIds);
                }
                _item = new DayLearnRec();
                _item.id = _tmpId;
                _item.date = _tmpDate;
                _item.needLearnWordIds = _tmpNeedLearnWordIds;
                _item.learnedWordIds = _tmpLearnedWordIds;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public List<DayLearnRec> getAll() {
        // Same mapping as queryByDate with zero bind arguments; its column names come from their
        // own slices of the class table under different keys, so renaming a column means changing
        // every slice that spells it.
        SqlStatement statement = SqlStatement.acquire(decode(127, 149, 8025), 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = CursorHelper.query(this.database, statement, false, null);
        try {
            int _cursorIndexOfId = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(149, 151, 9069));
            int _cursorIndexOfDate = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(151, 155, 4745));
            int _cursorIndexOfNeedLearnWordIds = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(155, 171, 5790));
            int _cursorIndexOfLearnedWordIds = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(171, 185, 5082));
            final List<DayLearnRec> _result = new ArrayList<DayLearnRec>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DayLearnRec _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final String _tmpNeedLearnWordIds;
                if (_cursor.isNull(_cursorIndexOfNeedLearnWordIds)) {
                    _tmpNeedLearnWordIds = null;
                } else {
                    _tmpNeedLearnWordIds = _cursor.getString(_cursorIndexOfNeedLearnWordIds);
                }
                final String _tmpLearnedWordIds;
                if (_cursor.isNull(_cursorIndexOfLearnedWordIds)) {
                    _tmpLearnedWordIds = null;
                } else {
                    _tmpLearnedWordIds = _cursor.getString(_cursorIndexOfLearnedWordIds);
                }
                _item = new DayLearnRec();
                _item.id = _tmpId;
                _item.date = _tmpDate;
                _item.needLearnWordIds = _tmpNeedLearnWordIds;
                _item.learnedWordIds = _tmpLearnedWordIds;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * The statement is bound here once and then captured by the Callable, which runs it again on
     * each re-evaluation; it is released only from the Callable's finalize.
     */
    @Override
    public LiveData<DayLearnRec> observeByDate(final String date) {
        SqlStatement statement = SqlStatement.acquire(decode(185, 225, 956), 1);
        if (date == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, date);
        }
        // The decoded one-element array names the table whose changes make the invalidation
        // tracker re-run call().
        return this.database.invalidationTracker.createLiveData(new String[]{decode(225, 233, 4442)}, false, new Callable<DayLearnRec>() {
            // The Callable's own table holds only the four column names, in slices 0 to 2, 2 to 6,
            // 6 to 22 and 22 to 36.
            private static short[] encoded = {26122, 26119, 31996, 31993, 31980, 31997, 28901, 28910, 28910, 28911, 28871, 28910, 28906, 28921, 28901, 28892, 28900, 28921, 28911, 28866, 28911, 28920, 28139, 28130, 28134, 28149, 28137, 28130, 28131, 28112, 28136, 28149, 28131, 28110, 28131, 28148};

            @Override
            public DayLearnRec call() {
                final Cursor _cursor = CursorHelper.query(database, statement, false, null);
                try {
                    int _cursorIndexOfId = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(0, 2, 26211));
                    int _cursorIndexOfDate = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(2, 6, 31896));
                    int _cursorIndexOfNeedLearnWordIds = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(6, 22, 28811));
                    int _cursorIndexOfLearnedWordIds = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(22, 36, 28039));
                    final DayLearnRec _result;
                    // Only the first row is mapped; later rows are ignored, and an empty result
                    // yields null as the LiveData value.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpNeedLearnWordIds;
                        if (_cursor.isNull(_cursorIndexOfNeedLearnWordIds)) {
                            _tmpNeedLearnWordIds = null;
                        } else {
                            _tmpNeedLearnWordIds = _cursor.getString(_cursorIndexOfNeedLearnWordIds);
                        }
                        final String _tmpLearnedWordIds;
                        if (_cursor.isNull(_cursorIndexOfLearnedWordIds)) {
                            _tmpLearnedWordIds = null;
                        } else {
                            _tmpLearnedWordIds = _cursor.getString(_cursorIndexOfLearnedWordIds);
                        }
                        _result = new DayLearnRec();
                        _result.id = _tmpId;
                        _result.date = _tmpDate;
                        _result.needLearnWordIds = _tmpNeedLearnWordIds;
                        _result.learnedWordIds = _tmpLearnedWordIds;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the same statement must still be
                    // usable on the next call.
                    _cursor.close();
                }
            }

            private static String decode(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(result);
            }

            // Ties statement release to garbage collection of the Callable, so when it happens is
            // up to the collector and not to the observers.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Builds the SQL text at call time: a decoded prefix, one placeholder per list element from
     * PlaceholderUtil, then a one-character suffix. For a wordIds list of size 3 the statement
     * takes 3 arguments bound at indices 1, 2 and 3; for an empty list it takes none. A null
     * wordIds list throws at size().
     */
    @Override
    public LiveData<List<DayLearnRec>> loadByWordIds(final List<String> wordIds) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append(decode(0, 38, 6181));
        final int _inputSize = wordIds.size();
        PlaceholderUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(decode(38, 39, 6144));
        final String _sql = _stringBuilder.toString();
        // The argument count is exactly the list size, as the query has no other parameters.
        final int _argCount = 0 + _inputSize;
        final SqlStatement _stmt = SqlStatement.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The index advances for null elements too, so each value stays aligned with its own
        // placeholder.
        for (String _item : wordIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // As in observeByDate, the bound statement outlives this method inside the Callable and is
        // released from finalize.
        return this.database.invalidationTracker.createLiveData(new String[]{decode(39, 47, 4186)}, false, new Callable<List<DayLearnRec>>() {
            private static short[] encoded = {24694, 24699, 29662, 29659, 29646, 29663, 26205, 26198, 26198, 26199, 26239, 26198, 26194, 26177, 26205, 26212, 26204, 26177, 26199, 26234, 26199, 26176, 30175, 30166, 30162, 30145, 30173, 30166, 30167, 30180, 30172, 30145, 30167, 30202, 30167, 30144};

            @Override
            public List<DayLearnRec> call() {
                final Cursor _cursor = CursorHelper.query(database, _stmt, false, null);
                try {
                    int _cursorIndexOfId = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(0, 2, 24607));
                    int _cursorIndexOfDate = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(2, 6, 29626));
                    int _cursorIndexOfNeedLearnWordIds = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(6, 22, 26163));
                    int _cursorIndexOfLearnedWordIds = ColumnHelper.getColumnIndexOrThrow(_cursor, decode(22, 36, 30131));
                    // Unlike observeByDate, all matching rows are collected, giving an empty list
                    // when none match.
                    final List<DayLearnRec> _result = new ArrayList<DayLearnRec>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DayLearnRec _item_1;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpNeedLearnWordIds;
                        if (_cursor.isNull(_cursorIndexOfNeedLearnWordIds)) {
                            _tmpNeedLearnWordIds = null;
                        } else {
                            _tmpNeedLearnWordIds = _cursor.getString(_cursorIndexOfNeedLearnWordIds);
                        }
                        final String _tmpLearnedWordIds;
                        if (_cursor.isNull(_cursorIndexOfLearnedWordIds)) {
                            _tmpLearnedWordIds = null;
                        } else {
                            _tmpLearnedWordIds = _cursor.getString(_cursorIndexOfLearnedWordIds);
                        }
                        _item_1 = new DayLearnRec();
                        _item_1.id = _tmpId;
                        _item_1.date = _tmpDate;
                        _item_1.needLearnWordIds = _tmpNeedLearnWordIds;
                        _item_1.learnedWordIds = _tmpLearnedWordIds;
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            private static String decode(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(result);
            }

            @Override
            public void finalize() {
                _stmt.release();
            }
        });
    }


    /**
     * Holds every string this class decodes outside its anonymous classes, in back-to-back slices:
     * 0 to 47 for loadByWordIds, 47 to 127 for queryByDate and its columns, 127 to 185 for getAll
     * and its columns, 185 to 233 for observeByDate. The call sites hard-code these offsets and
     * keys, so inserting or removing entries shifts every later slice.
     */
    private static short[] encoded = {6230, 6208, 6217, 6208, 6214, 6225, 6149, 6159, 6149, 6211, 6231, 6218, 6216, 6149, 6217, 6208, 6212, 6231, 6219, 6263, 6208, 6214, 6149, 6226, 6221, 6208, 6231, 6208, 6149, 6209, 6212, 6225, 6208, 6149, 6220, 6219, 6149, 6157, 6185, 4150, 4159, 4155, 4136, 4148, 4104, 4159, 4153, 308, 290, 299, 290, 292, 307, 359, 365, 359, 289, 309, 296, 298, 359, 299, 290, 294, 309, 297, 277, 290, 292, 359, 304, 303, 290, 309, 290, 359, 291, 294, 307, 290, 359, 297, 296, 307, 359, 299, 302, 300, 290, 359, 376, 6193, 6204, 3432, 3437, 3448, 3433, 9969, 9978, 9978, 9979, 9939, 9978, 9982, 9965, 9969, 9928, 9968, 9965, 9979, 9942, 9979, 9964, 3996, 3989, 3985, 3970, 3998, 3989, 3988, 4007, 3999, 3970, 3988, 4025, 3988, 3971, 7978, 7996, 7989, 7996, 7994, 7981, 8057, 8051, 8057, 7999, 7979, 7990, 7988, 8057, 7989, 7996, 7992, 7979, 7991, 7947, 7996, 7994, 8964, 8969, 4845, 4840, 4861, 4844, 5872, 5883, 5883, 5882, 5842, 5883, 5887, 5868, 5872, 5833, 5873, 5868, 5882, 5847, 5882, 5869, 5046, 5055, 5051, 5032, 5044, 5055, 5054, 5005, 5045, 5032, 5054, 5011, 5054, 5033, 975, 985, 976, 985, 991, 968, 924, 918, 924, 986, 974, 979, 977, 924, 976, 985, 989, 974, 978, 1006, 985, 991, 924, 971, 980, 985, 974, 985, 924, 984, 989, 968, 985, 924, 976, 981, 983, 985, 924, 899, 4406, 4415, 4411, 4392, 4404, 4360, 4415, 4409};
    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(result);
    }
}
