/*
 * Steps through all learned words, pronouncing each in English and waiting one second after
 * playback ends or fails before moving on. Three flags gate the sequence. isPaused is the user's
 * start or pause, isOnPaused mirrors the activity lifecycle, and isBusy blocks a second chain
 * while a word is playing or waiting. Each advance reports the word and a 1-based position to the
 * view, and the end of the list either wraps or pauses and reports completion. The view must be
 * attached before start, pause or playback callbacks run, since all of them call it.
 */
package com.valtaza.endic.lib.ui;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.EnWord;

import util.UiHandler;

import java.util.List;

import stark.common.basic.base.APresenter;

@Keep
public class ListenWordPresenter extends APresenter<ListenWordView> implements Pronouncer.PlayListener {

    private List<EnWord> mWordList;
    private EnWord mCurWord;
    /**
     * Starts at -1 so the first next() lands on index 0.
     */
    private int mCurWordIdx = -1;

    private Pronouncer mPronouncer;

    private boolean isRecyclePlay = false;

    private boolean isPaused = true;
    /**
     * Set by the activity's onPause; separate from isPaused so leaving and returning does not
     * change the button state.
     */
    private boolean isOnPaused = false;
    /**
     * True from the start of a word until its delayed callback runs.
     */
    private boolean isBusy = false;

    private void nextWithDelay() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // isBusy is cleared before next() so the following word can set it again. If a
                // pause has started, next() returns early and leaves it false, which lets start or
                // onResume continue directly.
                isBusy = false;
                next();
            }
        };
        // Waits 1000 ms after playback completes or fails before moving on.
        UiHandler.handler.postDelayed(runnable, 1000);
    }

    public ListenWordPresenter() {
        mWordList = EnDataManager.getInstance().getAllLearnedWords();
        mPronouncer = Pronouncer.getInstance();
        mPronouncer.setListener(this);
    }

    private void next() {
        // Either pause flag stops the chain here without advancing, so the word after the last
        // played one comes next on resume.
        if (isPaused || isOnPaused) {
            return;
        }
        mCurWordIdx++;
        // With three words, index 2 becomes 3, which is at least size: looping wraps to 0,
        // otherwise playback pauses, the label is updated and completion is reported.
        if (mCurWordIdx >= mWordList.size()) {
            if (isRecyclePlay) {
                mCurWordIdx = 0;
            } else {
                isPaused = true;
                view.onPauseStatusChanged(true);
                view.onPlayAllWordFinish();
                return;
            }
        }
        mCurWord = mWordList.get(mCurWordIdx);
        view.onPlayWord(mCurWord, mCurWordIdx + 1, mWordList.size());
        // A missing connection only shows a toast; playback is still attempted, and an error
        // continues the chain through onPlayErr.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.ed_net_exception);
        }
        // Marked busy before playing so start and onResume do not begin a parallel chain while
        // this word plays.
        isBusy = true;
        Pronouncer.getInstance().playByEn(mCurWord.word_name);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops audio and clears the listener so the shared Pronouncer no longer calls back into
        // this presenter.
        mPronouncer.stop();
        mPronouncer.setListener(null);
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void onPause() {
        isOnPaused = true;
    }

    @Override
    public void onPlayComplete() {
        nextWithDelay();
    }

    @Override
    public void onPlayErr() {
        nextWithDelay();
    }

    @Override
    public void onPlayStart() {
    }

    public void onResume() {
        isOnPaused = false;
        // If a word is mid-play or waiting, its delayed callback will advance, so calling next
        // here would skip a word.
        if (!isBusy) {
            next();
        }
    }

    public void pause() {
        // Only flags the pause; the current word finishes, and the pending delayed step then
        // returns without advancing.
        isPaused = true;
        view.onPauseStatusChanged(true);
    }

    public void setRecyclePlay(boolean recyclePlay) {
        isRecyclePlay = recyclePlay;
    }

    public void start() {
        // A null or empty word list leaves the presenter paused, and the view is not told
        // anything.
        if (mWordList == null || mWordList.size() == 0) {
            return;
        }
        isPaused = false;
        view.onPauseStatusChanged(false);
        if (!isBusy) {
            next();
        }
    }

}
