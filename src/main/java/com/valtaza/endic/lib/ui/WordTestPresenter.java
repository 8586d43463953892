package com.valtaza.endic.lib.ui;

import androidx.annotation.Keep;

import com.valtaza.endic.lib.EdSoundManager;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;
import com.valtaza.endic.lib.ui.base.BaseTestPresenter;
import com.valtaza.endic.lib.ui.base.IBaseTest1View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A test that offers four words for each question: the word itself and three others from the
 * dictionary, in random order. It runs over the learned words, or over the given ids when it reviews
 * the wrong ones.
 */
@Keep
public class WordTestPresenter extends BaseTestPresenter<IBaseTest1View> {
    private static final int OPTION_COUNT = 4;
    private final Random mRandom = new Random();
    /** True once the current question has been answered; a second pick is ignored. */
    private boolean mAnswered;

    public WordTestPresenter(boolean isSteadyErr, ArrayList<Integer> wordIdList) {
        super(isSteadyErr, wordIdList);
    }

    @Override
    public void getFirstWord() {
        onWordsLoaded(loadWords());
    }

    /** The words this test asks: the given ids when reviewing, else every learned word. */
    protected List<EnWord> loadWords() {
        if (isSteadyErr && mWordIdList != null) {
            return EnDbHelper.getWordByIds(mWordIdList);
        }
        return EnDataManager.getInstance().getAllLearnedWords();
    }

    protected void onWordsLoaded(List<EnWord> words) {
        mWordList = words == null ? new ArrayList<>() : words;
        next();
    }

    @Override
    public void onGetNextWord(EnWord enWord) {
        mAnswered = false;
        enWord.setSelected(false);
        List<EnWord> options = new ArrayList<>();
        options.add(enWord);
        int total = EnDbHelper.getTotalCount();
        int others = OPTION_COUNT - 1;
        if (total > OPTION_COUNT) {
            List<Integer> ignoreIds = new ArrayList<>();
            ignoreIds.add(enWord.id);
            List<EnWord> words = EnDbHelper.getWordsByPage(ignoreIds, mRandom.nextInt((total - 1) / others), others);
            if (words != null) {
                options.addAll(words);
            }
        }
        Collections.shuffle(options, mRandom);
        view.onGetWord(enWord, options);
    }

    /** Judges the picked option: a wrong pick puts the word in this test's and the stored wrong lists. */
    public void selOption(EnWord selOpt) {
        if (mAnswered || mCurEnWord == null) {
            return;
        }
        mAnswered = true;
        boolean correct = mCurEnWord.equals(selOpt);
        onAnswered(correct);
        view.onSelOption(correct, selOpt);
    }

    protected void onAnswered(boolean correct) {
        if (correct) {
            EdSoundManager.getInstance().playPass();
        } else {
            EdSoundManager.getInstance().playError();
            if (!mErrIdList.contains(mCurEnWord.id)) {
                mErrIdList.add(mCurEnWord.id);
            }
            EnDataManager.getInstance().addErrWordId(mCurEnWord);
        }
    }
}
