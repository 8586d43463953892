package record;

import com.valtaza.endic.lib.model.bean.DayLearnRec;

import java.util.List;

import dao.LearnRecDbHelper;

/** Every day's learning record. */
public final class LearnRecStore {
    public static List<DayLearnRec> getDayLearnRecs() {
        return LearnRecDbHelper.getDao().getAll();
    }
}
