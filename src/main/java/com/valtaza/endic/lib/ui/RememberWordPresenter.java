package com.valtaza.endic.lib.ui;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;
import com.valtaza.endic.lib.ui.base.BaseTestPresenter;

import java.util.ArrayList;

/** The daily word cards: today's words one by one, starting over after the last. */
@Keep
public class RememberWordPresenter extends BaseTestPresenter<RememberWordView> {

    public RememberWordPresenter() {
        super(false, null);
    }

    @Override
    public void getFirstWord() {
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
                    mWordList = rec.getNeedLearnWordIdList() == null ? new ArrayList<>()
                            : EnDbHelper.getWordByIds(rec.getNeedLearnWordIdList());
                    next();
                }
            }
        });
    }

    /** Shows the words again from the first. */
    public void replay() {
        mCurIdx = -1;
        next();
    }

    @Override
    public void onGetNextWord(EnWord enWord) {
    }
}
