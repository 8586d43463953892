/*
 * Runs a word quiz screen that switches between a question panel and an answer panel inside one
 * data-bound layout. Subclasses supply the page title, the question view and the option list
 * setup. initView wires the click handlers and initData asks the presenter for the first word.
 * Presenter callbacks then fill the answer panel, the counter and the star icon. isShowLookAnswer
 * records whether the answer panel was opened through the look-answer path, so that back returns
 * to the question instead of leaving the screen.
 */
package com.valtaza.endic.lib.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.util.EnDicUtil;

import binding.BaseTestBinding;

import stark.common.basic.base.BaseMvpActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StatusBarUtils;

public abstract class BaseTestActivity<P extends BaseTestPresenter> extends BaseMvpActivity<P, BaseTestBinding> implements IBaseTestView {
    private static short[] encodedChars = {-9712, -29039};
    /**
     * Builds a string by XORing each short in encodedChars from start (inclusive) to end
     * (exclusive) with key and narrowing it to a char; end below start would give a negative array
     * size.
     */
    private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }


    /**
     * Set only through showExplain and cleared by showQuesView; onBackPressed reads it to choose
     * between returning to the question and closing the screen.
     */
    private boolean isShowLookAnswer = false;


    /**
     * All four answer-panel buttons route to onClickCallback, which tells them apart by identity.
     */
    private void initAnswer() {
        mDataBinding.answerLayout.playEn.setOnClickListener(this);
        mDataBinding.answerLayout.playAm.setOnClickListener(this);
        mDataBinding.answerLayout.nextWord.setOnClickListener(this);
        mDataBinding.answerLayout.ivStar.setOnClickListener(this);
    }

    /**
     * getQuesView is called once here and its result is added to quesContainer, so a subclass must
     * be able to build that view by the time initView runs.
     */
    private void initQues() {
        mDataBinding.lookAnswer.setOnClickListener(this);
        mDataBinding.quesContainer.addView(getQuesView());
        initRvOption(mDataBinding.rvOption);
    }

    private void initTopTitle() {
        // The back arrow goes through onBackPressed so it gets the same answer-to-question
        // handling as the system back key.
        mDataBinding.topTitle.ivBack.setOnClickListener(this::onBackClick);
        mDataBinding.topTitle.tvTitle.setText(getPageTitle());
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the answer panel with the look-answer title and sets the flag, so the next back press
     * returns to the question.
     */
    public void clickLookAnswer() {
        showExplain(getString(R.string.ed_look_answer), true);
    }

    public abstract String getPageTitle();

    public abstract View getQuesView();

    @Override
    public void initData() {
        ((BaseTestPresenter) this.mPresenter).getFirstWord();
    }

    public abstract void initRvOption(RecyclerView recyclerView);

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        initTopTitle();
        initQues();
        initAnswer();
    }

    @Override
    public void onBackPressed() {
        // With the answer panel shown from look-answer, back only swaps to the question panel and
        // clears the flag; a second press then closes the screen.
        if (this.isShowLookAnswer) {
            showQuesView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickCallback(View view) {
        // Clicks from views not matched here fall through with no action.
        if (view == mDataBinding.lookAnswer) {
            clickLookAnswer();
        } else if (view == mDataBinding.answerLayout.playEn) {
            ((BaseTestPresenter) this.mPresenter).playByEn();
        } else if (view == mDataBinding.answerLayout.playAm) {
            ((BaseTestPresenter) this.mPresenter).playByAm();
        } else if (view == mDataBinding.answerLayout.nextWord) {
            ((BaseTestPresenter) this.mPresenter).next();
        } else if (view == mDataBinding.answerLayout.ivStar) {
            ((BaseTestPresenter) this.mPresenter).clickStar();
        }
    }

    @Override
    public int onCreate() {
        // Sets the status bar text color mode, then returns the layout id this screen is built
        // from.
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_ed_base_test;
    }

    @Override
    public void onGetNextWord(EnWord word) {
        mDataBinding.answerLayout.tvWord.setText(word.word_name);
        mDataBinding.answerLayout.tvPhEn.setText(EnDicUtil.getWordPhEn(word));
        mDataBinding.answerLayout.tvPhAm.setText(EnDicUtil.getWordPhAm(word));
        // Meanings are joined with a separator produced by decodeChars.
        mDataBinding.answerLayout.tvMean.setText(EnDicUtil.getMeanStr(word.getMeanList(), decodeChars(0, 1, -9702)));
    }

    @Override
    public void onUpdateNum(int current, int total) {
        // Counter text is current, then a one-character string from decodeChars, then total; for
        // current 3 and total 10 it reads 3, that character, 10.
        mDataBinding.tvNum.setText(current + decodeChars(1, 2, -28994) + total);
    }

    @Override
    public void onWordStarOrNot(boolean starred) {
        // Chooses the filled or empty star drawable from the starred flag.
        mDataBinding.answerLayout.ivStar.setImageResource(starred ? R.drawable.ic_ed_star_s : R.drawable.ic_ed_star_n);
    }

    /**
     * Hides the question panel, shows the answer panel and replaces the title with str; the flag
     * takes whatever the caller passes, so only a true value makes back return to the question.
     */
    public void showExplain(String str, boolean isShowLookAnswer) {
        mDataBinding.answerLayout.getRoot().setVisibility(View.VISIBLE);
        mDataBinding.quesLayout.setVisibility(View.GONE);
        mDataBinding.topTitle.tvTitle.setText(str);
        this.isShowLookAnswer = isShowLookAnswer;
    }

    /**
     * Restores the page title and clears the flag, so a later back press leaves the screen.
     */
    public void showQuesView() {
        mDataBinding.answerLayout.getRoot().setVisibility(View.GONE);
        mDataBinding.quesLayout.setVisibility(View.VISIBLE);
        mDataBinding.topTitle.tvTitle.setText(getPageTitle());
        this.isShowLookAnswer = false;
    }
}
