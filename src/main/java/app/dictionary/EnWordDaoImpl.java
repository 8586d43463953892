/*
 * A single class that holds one untyped source object and, depending on which constructor built
 * it, acts as a word query layer over a SupportDatabase, as a once-only completion handle for a
 * TaskSource, or as a guarded remover for a set of routes. The query methods build SQL from
 * strings decoded out of a shared short table and bind arguments. They map cursor rows into EnWord
 * objects and release the cursor and statement in finally blocks. Every method casts source to the
 * type it needs, so an instance works only for the methods that match its constructor; any other
 * call fails with ClassCastException.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;

import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnWordDao;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import okhttp3.Route;

import database.SqlStatement;
import database.SupportDatabase;
import dbutil.ColumnHelper;
import dbutil.CursorHelper;
import dbutil.PlaceholderUtil;
import app.util.Checks;
import tasks.TaskSource;

public class EnWordDaoImpl implements EnWordDao {
    /**
     * Shared by every method; its run-time type is fixed by the constructor and checked only by
     * the casts at each use.
     */
    public Object source;

    // 2 holds a task source, 6 a set of routes, any other kind a deque
    public EnWordDaoImpl(int kind) {
        if (kind != 2) {
            if (kind != 6) {
                // Any kind other than 2 or 6, including 0 and negative values, ends up here with
                // an ArrayDeque.
                source = new ArrayDeque<>();
                return;
            }
            // A LinkedHashSet keeps insertion order and holds each route at most once, so
            // removeRoute drops at most one entry per call.
            source = new LinkedHashSet<>();
            return;
        }
        source = new TaskSource<>();
    }

    /**
     * Required by getTotalCount, getWordsByKey, getWords and getWordsIn, which all cast source to
     * SupportDatabase.
     */
    public EnWordDaoImpl(SupportDatabase db) {
        source = db;
    }

    public EnWordDaoImpl(Context context) {
        source = context;
    }

    public EnWordDaoImpl(String value) {
        source = value;
    }

    /**
     * Completes the task at most once: the check of complete and the writes of complete and
     * exception happen together under task.lock, so of two racing callers only one sees complete
     * false and returns true. Listeners are flushed after the lock is released, so listener code
     * runs without holding it. Returns false and leaves the task untouched if it was already
     * completed by this method or by trySetResult.
     */
    public boolean trySetException(Exception exception) {
        TaskSource task = (TaskSource) source;
        // Fails fast if source is null; casting null succeeds, so without this the failure would
        // only surface at task.lock.
        Objects.requireNonNull(task);
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listeners.flush(task);
        return true;
    }

    /**
     * Same once-only protocol as trySetException but stores a result; both share the complete
     * flag, so whichever call runs first wins and the other returns false.
     */
    public boolean trySetResult(Object result) {
        TaskSource task = (TaskSource) source;
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.result = result;
        }
        task.listeners.flush(task);
        return true;
    }

    @Override
    public int getTotalCount() {
        // Returns the first column of the first row as an int, or 0 when the query yields no rows;
        // the statement is acquired with 0 bind slots.
        int rtn = 0;
        final String _sql = decodeString(5, 31, -18337);
        final SqlStatement _statement = SqlStatement.acquire(_sql, 0);
        ((SupportDatabase) source).ensureReady();
        final Cursor _cursor = CursorHelper.query((SupportDatabase) source, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final int _result = _cursor.getInt(0);
                rtn = _result;
            }
            else {
                rtn = 0;
            }
            return rtn;
        } finally {
            // Both cleanup calls sit in finally, so the cursor is closed and the statement
            // released even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds three parameters in this order: key at 1, bound as SQL NULL when key is null, then
     * limit at 2 and offset at 3. The decoded SQL must list its placeholders in that order even
     * though the method takes offset before limit; for example getWordsByKey(k, 40, 20) binds k,
     * 20, 40.
     */
    @Override
    public List<EnWord> getWordsByKey(String key, int offset, int limit) {
        final String _sql = decodeString(110, 168, 6476);
        // The 3 is the number of bind slots and must match the three binds below.
        final SqlStatement _statement = SqlStatement.acquire(_sql, 3);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        _argIndex = 2;
        _statement.bindInt(_argIndex, limit);
        _argIndex = 3;
        _statement.bindInt(_argIndex, offset);
        ((SupportDatabase) source).ensureReady();
        final Cursor _cursor = CursorHelper.query((SupportDatabase) source, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop, and reused for every
            // row.
            final int _cursorIndexOfId = ColumnHelper.getColumnIndex(_cursor, decodeString(168, 170, 5510));
            final int _cursorIndexOfWordName = ColumnHelper.getColumnIndex(_cursor, decodeString(170, 179, 6620));
            final int _cursorIndexOfPhEn = ColumnHelper.getColumnIndex(_cursor, decodeString(179, 184, 6849));
            final int _cursorIndexOfPhAm = ColumnHelper.getColumnIndex(_cursor, decodeString(184, 189, 8134));
            final int _cursorIndexOfMeans = ColumnHelper.getColumnIndex(_cursor, decodeString(189, 194, 4501));
            // Pre-sized to the row count; a query with no rows returns an empty list, never null.
            final List<EnWord> _result = new ArrayList<EnWord>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            // The id is read with getInt without a null check, while each text column is tested
            // with isNull so a SQL NULL stays null.
            while(_cursor.moveToNext()) {
                final EnWord _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpWordName;
                if (_cursor.isNull(_cursorIndexOfWordName)) {
                    _tmpWordName = null;
                }
                else {
                    _tmpWordName = _cursor.getString(_cursorIndexOfWordName);
                }
                final String _tmpPhEn;
                if (_cursor.isNull(_cursorIndexOfPhEn)) {
                    _tmpPhEn = null;
                }
                else {
                    _tmpPhEn = _cursor.getString(_cursorIndexOfPhEn);
                }
                final String _tmpPhAm;
                if (_cursor.isNull(_cursorIndexOfPhAm)) {
                    _tmpPhAm = null;
                }
                else {
                    _tmpPhAm = _cursor.getString(_cursorIndexOfPhAm);
                }
                final String _tmpMeans;
                if (_cursor.isNull(_cursorIndexOfMeans)) {
                    _tmpMeans = null;
                }
                else {
                    _tmpMeans = _cursor.getString(_cursorIndexOfMeans);
                }
                _item = new EnWord();
                _item.id = _tmpId;
                _item.word_name = _tmpWordName;
                _item.ph_en = _tmpPhEn;
                _item.ph_am = _tmpPhAm;
                // Only means goes through a setter; the other fields are assigned directly, so any
                // handling inside setMeans applies to that value alone.
                _item.setMeans(_tmpMeans);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds its SQL at run time because the number of placeholders depends on keys: a decoded
     * prefix, then keys.size() placeholders from PlaceholderUtil, then decoded pieces. keys must
     * not be null, since size() is called on it; an empty list adds no placeholders.
     */
    @Override
    public List<EnWord> getWords(List<Integer> keys, int offset,
            int limit) {
        StringBuilder _stringBuilder = androidx.activity.StringBuilderStart.of(decodeString(31, 67, -15575));
        final int _inputSize = keys.size();
        PlaceholderUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The pieces appended after the placeholders must supply exactly two more bind slots, for
        // limit and offset, to match _argCount.
        _stringBuilder.append(decodeString(67, 75, -14000));
        _stringBuilder.append(decodeString(75, 76, -12938));
        _stringBuilder.append(decodeString(76, 84, -7043));
        _stringBuilder.append(decodeString(75, 76, -12938));
        final String _sql = _stringBuilder.toString();
        // Example: keys [5, null, 9] gives _argCount 5; positions 1 to 3 take 5, NULL and 9,
        // position 4 takes limit and position 5 takes offset.
        final int _argCount = 2 + _inputSize;
        final SqlStatement _statement = SqlStatement.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : keys) {
            if (_item == null) {
                // A null element is bound as SQL NULL instead of being unboxed, which would throw
                // NullPointerException.
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindInt(_argIndex, _item);
            }
            _argIndex++;
        }
        // Recomputed from _inputSize rather than taken from the loop counter; both equal 1 +
        // keys.size() once the loop ends.
        _argIndex = 1 + _inputSize;
        _statement.bindInt(_argIndex, limit);
        _argIndex = 2 + _inputSize;
        _statement.bindInt(_argIndex, offset);
        ((SupportDatabase) source).ensureReady();
        final Cursor _cursor = CursorHelper.query((SupportDatabase) source, _statement, false, null);
        try {
            final int _cursorIndexOfId = ColumnHelper.getColumnIndex(_cursor, decodeString(84, 86, -16353));
            final int _cursorIndexOfWordName = ColumnHelper.getColumnIndex(_cursor, decodeString(86, 95, -15947));
            final int _cursorIndexOfPhEn = ColumnHelper.getColumnIndex(_cursor, decodeString(95, 100, -6846));
            final int _cursorIndexOfPhAm = ColumnHelper.getColumnIndex(_cursor, decodeString(100, 105, -11619));
            final int _cursorIndexOfMeans = ColumnHelper.getColumnIndex(_cursor, decodeString(105, 110, -15746));
            final List<EnWord> _result = new ArrayList<EnWord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EnWord _item_1;
                final int _tmpId_1;
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
                final String _tmpWordName_1;
                if (_cursor.isNull(_cursorIndexOfWordName)) {
                    _tmpWordName_1 = null;
                }
                else {
                    _tmpWordName_1 = _cursor.getString(_cursorIndexOfWordName);
                }
                final String _tmpPhEn_1;
                if (_cursor.isNull(_cursorIndexOfPhEn)) {
                    _tmpPhEn_1 = null;
                }
                else {
                    _tmpPhEn_1 = _cursor.getString(_cursorIndexOfPhEn);
                }
                final String _tmpPhAm_1;
                if (_cursor.isNull(_cursorIndexOfPhAm)) {
                    _tmpPhAm_1 = null;
                }
                else {
                    _tmpPhAm_1 = _cursor.getString(_cursorIndexOfPhAm);
                }
                final String _tmpMeans_1;
                if (_cursor.isNull(_cursorIndexOfMeans)) {
                    _tmpMeans_1 = null;
                }
                else {
                    _tmpMeans_1 = _cursor.getString(_cursorIndexOfMeans);
                }
                _item_1 = new EnWord();
                _item_1.id = _tmpId_1;
                _item_1.word_name = _tmpWordName_1;
                _item_1.ph_en = _tmpPhEn_1;
                _item_1.ph_am = _tmpPhAm_1;
                _item_1.setMeans(_tmpMeans_1);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same placeholder building, binding order and row mapping as getWords; it differs only in the
     * decoded text slices and keys it uses for the SQL and column names.
     */
    @Override
    public List<EnWord> getWordsIn(List<Integer> keys,
            int offset, int limit) {
        StringBuilder _stringBuilder = androidx.activity.StringBuilderStart.of(decodeString(194, 226, 31117));
        final int _inputSize = keys.size();
        PlaceholderUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(decodeString(226, 234, 22169));
        _stringBuilder.append(decodeString(234, 235, 16384));
        _stringBuilder.append(decodeString(235, 243, 18793));
        _stringBuilder.append(decodeString(234, 235, 16384));
        final String _sql = _stringBuilder.toString();
        final int _argCount = 2 + _inputSize;
        final SqlStatement _statement = SqlStatement.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindInt(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.bindInt(_argIndex, limit);
        _argIndex = 2 + _inputSize;
        _statement.bindInt(_argIndex, offset);
        ((SupportDatabase) source).ensureReady();
        final Cursor _cursor = CursorHelper.query((SupportDatabase) source, _statement, false, null);
        try {
            final int _cursorIndexOfId = ColumnHelper.getColumnIndex(_cursor, decodeString(243, 245, 18856));
            final int _cursorIndexOfWordName = ColumnHelper.getColumnIndex(_cursor, decodeString(245, 254, 23277));
            final int _cursorIndexOfPhEn = ColumnHelper.getColumnIndex(_cursor, decodeString(254, 259, 31065));
            final int _cursorIndexOfPhAm = ColumnHelper.getColumnIndex(_cursor, decodeString(259, 264, 23005));
            final int _cursorIndexOfMeans = ColumnHelper.getColumnIndex(_cursor, decodeString(264, 269, 17409));
            final List<EnWord> _result = new ArrayList<EnWord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EnWord _item_1;
                final int _tmpId_1;
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
                final String _tmpWordName_1;
                if (_cursor.isNull(_cursorIndexOfWordName)) {
                    _tmpWordName_1 = null;
                }
                else {
                    _tmpWordName_1 = _cursor.getString(_cursorIndexOfWordName);
                }
                final String _tmpPhEn_1;
                if (_cursor.isNull(_cursorIndexOfPhEn)) {
                    _tmpPhEn_1 = null;
                }
                else {
                    _tmpPhEn_1 = _cursor.getString(_cursorIndexOfPhEn);
                }
                final String _tmpPhAm_1;
                if (_cursor.isNull(_cursorIndexOfPhAm)) {
                    _tmpPhAm_1 = null;
                }
                else {
                    _tmpPhAm_1 = _cursor.getString(_cursorIndexOfPhAm);
                }
                final String _tmpMeans_1;
                if (_cursor.isNull(_cursorIndexOfMeans)) {
                    _tmpMeans_1 = null;
                }
                else {
                    _tmpMeans_1 = _cursor.getString(_cursorIndexOfMeans);
                }
                _item_1 = new EnWord();
                _item_1.id = _tmpId_1;
                _item_1.word_name = _tmpWordName_1;
                _item_1.ph_en = _tmpPhEn_1;
                _item_1.ph_am = _tmpPhAm_1;
                _item_1.setMeans(_tmpMeans_1);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Shared table read by decodeString. Each call decodes a fixed [start, end) slice with its own
     * key, and one slice is decoded twice in getWords and again in getWordsIn, so changing any
     * entry changes every string built from it.
     */
    private static short[] encodedChars = {5970, 5967, 5973, 5972, 5957, -18388, -18374, -18381, -18374, -18372, -18389, -18305,
            -18372, -18384, -18390, -18383, -18389, -18313, -18378, -18373, -18314, -18305, -18375, -18387, -18384,
            -18382, -18305, -18392, -18384, -18387, -18373, -15526, -15540, -15547, -15540, -15542, -15523, -15607,
            -15613, -15607, -15537, -15525, -15546, -15548, -15607, -15522, -15546, -15525, -15539, -15607, -15522,
            -15551, -15540, -15525, -15540, -15607, -15552, -15539, -15607, -15545, -15546, -15523, -15607, -15552,
            -15545, -15607, -15615, -13959, -13968, -14020, -14023, -14019, -14023, -14044, -13968, -12983, -7075,
            -7150, -7141, -7141, -7154, -7144, -7159, -7075, -16266, -16261, -15934, -15910, -15929, -15919, -15894,
            -15909, -15916, -15912, -15920, -6862, -6870, -6883, -6873, -6868, -11539, -11531, -11582, -11524, -11536,
            -15853, -15845, -15841, -15856, -15859, 6463, 6441, 6432, 6441, 6447, 6456, 6508, 6502, 6508, 6442, 6462,
            6435, 6433, 6508, 6459, 6435, 6462, 6440, 6508, 6459, 6436, 6441, 6462, 6441, 6508, 6459, 6435, 6462, 6440,
            6419, 6434, 6445, 6433, 6441, 6508, 6432, 6437, 6439, 6441, 6508, 6515, 6508, 6432, 6437, 6433, 6437, 6456,
            6508, 6515, 6508, 6435, 6442, 6442, 6463, 6441, 6456, 6508, 6515, 5615, 5602, 6571, 6579, 6574, 6584, 6531,
            6578, 6589, 6577, 6585, 6833, 6825, 6814, 6820, 6831, 8118, 8110, 8089, 8103, 8107, 4600, 4592, 4596, 4603,
            4582, 31230, 31208, 31201, 31208, 31214, 31225, 31149, 31143, 31149, 31211, 31231, 31202, 31200, 31149,
            31226, 31202, 31231, 31209, 31149, 31226, 31205, 31208, 31231, 31208, 31149, 31204, 31209, 31149, 31204,
            31203, 31149, 31141, 22192, 22201, 22261, 22256, 22260, 22256, 22253, 22201, 16447, 18761, 18694, 18703,
            18703, 18714, 18700, 18717, 18761, 18881, 18892, 23194, 23170, 23199, 23177, 23218, 23171, 23180, 23168,
            23176, 31017, 31025, 30982, 31036, 31031, 22957, 22965, 22914, 22972, 22960, 17516, 17508, 17504, 17519,
            17522};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // Each short is XORed with key and narrowed to char, so only the low 16 bits of key
        // matter: key -18337 and key 47199 give the same result. If end is below start, the array
        // size is negative and the call throws.
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }

    /**
     * Works only on an instance built with kind 6. It synchronizes on this object, so removals
     * through the same instance run one at a time, and route is passed to Checks.checkNotNull with
     * a decoded message before the set is touched.
     */
    public void removeRoute(Route route) {
		synchronized(this) {
            Checks.checkNotNull(route, decodeString(0, 5, 5920));
			((Set) source).remove(route);
		}
	}
}
