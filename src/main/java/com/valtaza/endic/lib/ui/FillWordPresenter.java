package com.valtaza.endic.lib.ui;

import androidx.annotation.Keep;

import com.valtaza.endic.lib.EdSoundManager;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;
import com.valtaza.endic.lib.ui.base.BaseTestPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The fill-in test over the learned words of four letters or more (or the given ids when it reviews
 * the wrong ones): two letters inside the word are taken out and offered among five other pairs.
 */
@Keep
public class FillWordPresenter extends BaseTestPresenter<FillWordView> {
    private static final int OPTION_COUNT = 6;
    private final Random mRandom = new Random();
    private String mCorrectAnswer;
    private boolean mAnswered;

    public FillWordPresenter(boolean isSteadyErr, ArrayList<Integer> wordIdList) {
        super(isSteadyErr, wordIdList);
    }

    @Override
    public void getFirstWord() {
        List<EnWord> words;
        if (isSteadyErr && mWordIdList != null) {
            words = EnDbHelper.getWordByIds(mWordIdList);
        } else {
            words = EnDataManager.getInstance().getFillWordFromAllLearnedWords();
        }
        mWordList = words == null ? new ArrayList<>() : words;
        next();
    }

    @Override
    public void onGetNextWord(EnWord enWord) {
        mAnswered = false;
        String name = enWord.word_name;
        int n = name.length();
        // At least one letter stays on each side of the gap: two letters from a word of four or more.
        int len = Math.min(2, Math.max(1, n - 2));
        int start = n > 2 ? 1 + mRandom.nextInt(n - 1 - len) : 0;
        mCorrectAnswer = name.substring(start, start + len);
        List<String> options = new ArrayList<>();
        options.add(mCorrectAnswer);
        while (options.size() < OPTION_COUNT) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                sb.append((char) ('a' + mRandom.nextInt(26)));
            }
            if (!options.contains(sb.toString())) {
                options.add(sb.toString());
            }
        }
        Collections.shuffle(options, mRandom);
        view.onGetOptions(enWord, mCorrectAnswer, options);
    }

    public void selOption(String opt) {
        if (mAnswered || mCurEnWord == null) {
            return;
        }
        mAnswered = true;
        boolean correct = opt.equals(mCorrectAnswer);
        if (correct) {
            EdSoundManager.getInstance().playPass();
        } else {
            EdSoundManager.getInstance().playError();
            if (!mErrIdList.contains(mCurEnWord.id)) {
                mErrIdList.add(mCurEnWord.id);
            }
            EnDataManager.getInstance().addErrWordId(mCurEnWord);
        }
        view.onSelOption(correct, opt);
    }
}
