/*
 * Holds the quiz position and word list for a test screen and pushes each step to an
 * IBaseTestView. Subclasses fill mWordList and implement getFirstWord and onGetNextWord. next
 * advances mCurIdx from -1, so the first call shows index 0; once past the end it reports
 * mErrIdList and the list size instead. Star and pronunciation actions act on mCurEnWord through
 * EnDataManager and Pronouncer.
 */
package com.valtaza.endic.lib.ui.base;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.EnWord;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.APresenter;

@Keep
public abstract class BaseTestPresenter<V extends IBaseTestView> extends APresenter<V> {
    public EnWord mCurEnWord;
    /**
     * -1 means no word has been shown yet; next increments before reading.
     */
    public int mCurIdx = -1;
    public List<EnWord> mWordList;
    public boolean isSteadyErr = false;
    public List<Integer> mWordIdList;
    /**
     * Handed to onFinishAllWord when the list runs out; nothing in this class adds to it.
     */
    public ArrayList<Integer> mErrIdList = new ArrayList<>();

    public BaseTestPresenter(boolean isSteadyErr, List<Integer> wordIdList) {
        this.isSteadyErr = isSteadyErr;
        this.mWordIdList = wordIdList;
    }

    public void clickStar() {
        // Does nothing before any word is current.
        if (this.mCurEnWord == null) {
        } else {
            // The starred state is read once; the view is told the opposite of that value after
            // toggling.
            boolean isWordStared = EnDataManager.getInstance().isWordStared(this.mCurEnWord);
            EnDataManager instance = EnDataManager.getInstance();
            EnWord enWord = this.mCurEnWord;
            if (isWordStared) {
                instance.unStarWord(enWord);
            } else {
                instance.starWord(enWord);
            }
            ((IBaseTestView) view).onWordStarOrNot(!isWordStared);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops any pronunciation still playing once the view is gone.
        Pronouncer.getInstance().stop();
    }

    public abstract void getFirstWord();

    public void next() {
        if (this.mWordList == null) {
            return;
        }
        // With 5 words, calls from -1 show indices 0 to 4 as counters 1/5 to 5/5; the sixth call
        // sets mCurIdx to 5 and reports the finish, and later calls keep incrementing and
        // reporting it again.
        int i = this.mCurIdx + 1;
        this.mCurIdx = i;
        if (i >= this.mWordList.size()) {
            ((IBaseTestView) this.view).onFinishAllWord(this.mErrIdList, this.mWordList.size());
            return;
        }
        this.mCurEnWord = this.mWordList.get(this.mCurIdx);
        ((IBaseTestView) this.view).onUpdateNum(this.mCurIdx + 1, this.mWordList.size());
        ((IBaseTestView) this.view).onGetNextWord(this.mCurEnWord);
        ((IBaseTestView) this.view).onWordStarOrNot(EnDataManager.getInstance().isWordStared(this.mCurEnWord));
        // The subclass hook runs after the view has been updated for the new word.
        onGetNextWord(this.mCurEnWord);
    }

    public abstract void onGetNextWord(EnWord enWord);

    public void playByAm() {
        // Pronunciation needs a connection; without one only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.ed_net_exception);
        } else {
            Pronouncer.getInstance().playByAm(this.mCurEnWord.word_name);
        }
    }

    public void playByEn() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.ed_net_exception);
        } else {
            Pronouncer.getInstance().playByEn(this.mCurEnWord.word_name);
        }
    }
}
