package database;

import androidx.lifecycle.LiveData;

import com.valtaza.endic.lib.model.bean.DayLearnRec;

import java.util.List;

/** The DAO of the daily learning records. */
public interface DayLearnRecAccess {
    void update(DayLearnRec daily);

    long insert(DayLearnRec daily);

    List<DayLearnRec> queryByDate(String date);

    List<DayLearnRec> getAll();

    LiveData<DayLearnRec> observeByDate(String date);

    LiveData<List<DayLearnRec>> loadByWordIds(List<String> wordIds);
}
