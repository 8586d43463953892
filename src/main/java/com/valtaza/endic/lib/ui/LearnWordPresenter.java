package com.valtaza.endic.lib.ui;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import java.util.ArrayList;
import java.util.List;

import log.LearnRecLogger;

/**
 * Learning today's new words: today's record names the words to learn; each one answered right is
 * written to the record as learned. When it reviews the wrong ones it asks the given ids instead.
 */
@Keep
public class LearnWordPresenter extends WordTestPresenter {
    private DayLearnRec mTodayRec;

    public LearnWordPresenter(boolean isSteadyErr, ArrayList<Integer> wordIdList) {
        super(isSteadyErr, wordIdList);
    }

    @Override
    public void getFirstWord() {
        if (isSteadyErr && mWordIdList != null) {
            super.getFirstWord();
            return;
        }
        // Today's record comes from the database through LiveData; it is read once it is there.
        LiveData<DayLearnRec> todayRec = EnDataManager.getInstance().getTodayLearnRec();
        todayRec.observeForever(new Observer<DayLearnRec>() {
            @Override
            public void onChanged(DayLearnRec rec) {
                if (rec == null) {
                    return;
                }
                todayRec.removeObserver(this);
                if (view != null) {
                    mTodayRec = rec;
                    onWordsLoaded(getTodayWords(rec));
                }
            }
        });
    }

    /** Today's words not learned yet, in the record's order. */
    static List<EnWord> getTodayWords(DayLearnRec rec) {
        List<Integer> needIds = rec.getNeedLearnWordIdList();
        if (needIds == null || needIds.isEmpty()) {
            return null;
        }
        List<Integer> ids = new ArrayList<>(needIds);
        List<Integer> learnedIds = rec.getLearnedWordIdList();
        if (learnedIds != null) {
            ids.removeAll(learnedIds);
        }
        return ids.isEmpty() ? null : EnDbHelper.getWordByIds(ids);
    }

    @Override
    protected void onAnswered(boolean correct) {
        super.onAnswered(correct);
        if (correct && mTodayRec != null) {
            mTodayRec.addLearnedWordId(mCurEnWord.id);
            LearnRecLogger.saveDayLearnRec(mTodayRec);
        }
    }
}
