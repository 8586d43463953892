package com.valtaza.endic.lib.ui;

import androidx.annotation.Keep;

import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.db.EnDbHelper;
import com.valtaza.endic.lib.ui.constant.WordListType;

import java.util.List;

import dao.LearnRecDbHelper;
import log.LearnRecLogger;
import record.LearnRecStore;
import stark.common.basic.base.APresenter;

/** Counts and clears the words of one list type. */
@Keep
public class WordListPresenter extends APresenter<WordListView> {
    private final WordListType mListType;

    public WordListPresenter(WordListType listType) {
        mListType = listType;
    }

    public void getWordsNum() {
        int num = 0;
        switch (mListType) {
            case ALL:
                num = EnDbHelper.getTotalCount();
                break;
            case HAVE_LEARNED:
                num = sizeOf(LearnRecDbHelper.getLearnedWordIds());
                break;
            case NO_LEARNED:
                num = EnDbHelper.getTotalCount() - sizeOf(LearnRecDbHelper.getLearnedWordIds());
                break;
            case ERR:
                num = sizeOf(EnDataManager.getInstance().getErrWordIdList());
                break;
            case STARED:
                num = sizeOf(EnDataManager.getInstance().getStarWordIdList());
                break;
        }
        view.onGetWordsNum(num, mListType);
    }

    private static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** Empties the list of this type (learned, wrong or starred words), then reports the new count. */
    public void clearAllDataByType() {
        switch (mListType) {
            case HAVE_LEARNED:
                List<DayLearnRec> recs = LearnRecStore.getDayLearnRecs();
                if (recs != null) {
                    for (DayLearnRec rec : recs) {
                        rec.clearLearnedWordId();
                        LearnRecLogger.update(rec);
                    }
                }
                break;
            case ERR:
                EnDataManager.getInstance().clearAllErrWordId();
                break;
            case STARED:
                EnDataManager.getInstance().clearAllStaredWordId();
                break;
            default:
                return;
        }
        view.onDataCleared();
        getWordsNum();
    }
}
