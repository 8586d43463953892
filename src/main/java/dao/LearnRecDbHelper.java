package dao;

import com.valtaza.endic.lib.model.bean.DayLearnRec;

import java.util.ArrayList;
import java.util.List;

import database.AppDatabases;
import database.DayLearnRecAccess;

/** The learning records in the app's database. */
public final class LearnRecDbHelper {
    public static DayLearnRecAccess getDao() {
        return AppDatabases.getInstance().otherDatabase.getDao();
    }

    /** The ids learned on any day, each once, or null when none is. */
    public static List<Integer> getLearnedWordIds() {
        List<Integer> ids = new ArrayList<>();
        for (DayLearnRec rec : getDao().getAll()) {
            List<Integer> learned = rec.getLearnedWordIdList();
            if (learned == null) {
                continue;
            }
            for (Integer id : learned) {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids.isEmpty() ? null : ids;
    }
}
