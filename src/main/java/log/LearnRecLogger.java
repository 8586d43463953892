package log;

import android.util.Log;

import com.valtaza.endic.lib.model.bean.DayLearnRec;

import dao.LearnRecDbHelper;

/** Writes learning records to the app's database, and error lines to the log. */
public final class LearnRecLogger {
    private static final String TAG = "Logger2";

    /** Stores a day's record: a new one (id 0) is inserted and gets its id, a known one is updated. */
    public static void saveDayLearnRec(DayLearnRec rec) {
        if (rec.id == 0) {
            rec.id = (int) LearnRecDbHelper.getDao().insert(rec);
        } else {
            LearnRecDbHelper.getDao().update(rec);
        }
    }

    public static void update(DayLearnRec rec) {
        LearnRecDbHelper.getDao().update(rec);
    }

    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
