/*
 * Runs a choose-the-word quiz: each question shows a word's first meaning and a list of candidate
 * words, and the user taps one. start passes a boolean flag and an optional error-id list, which
 * createPresenter reads back to build WordTestPresenter. The presenter drives the round through
 * onGetWord, onSelOption and onFinishAllWord. A tap marks the option and sends it to selOption,
 * and the explanation follows after a short delay. At the end the error ids and word count go to
 * TestRetActivity as ZW_SEL_WORD, and this screen closes.
 */
package com.valtaza.endic.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.ui.base.BaseTestActivity;
import com.valtaza.endic.lib.ui.base.IBaseTest1View;
import com.valtaza.endic.lib.ui.constant.EnPageType;

import binding.ZwSelWordLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import adapterbase.BaseAdapter;

import adapter.SelectWordAdapter;

import stark.common.basic.base.IView;
import stark.common.basic.utils.IntentUtil;

/**
 * 中文选词页
 */
public class ZwSelWordActivity extends BaseTestActivity<WordTestPresenter> implements IBaseTest1View {

/**
 * Builds a string by XOR-ing each short of encodedChars from beginIndex up to endIndex with mask
 * and keeping the low 16 bits as a char.
 */
private static String decodeChars(int beginIndex, int endIndex, int mask) {
    char[] charArray = new char[endIndex - beginIndex];
    for (int i = 0; i < endIndex - beginIndex; i++) {
        charArray[i] = (char) (encodedChars[beginIndex + i] ^ mask);
    }
    return new String(charArray);
}
  /**
   * Binding of the question view built in getQuesView; onGetWord writes through it, so getQuesView
   * must have run first.
   */
  ; private ZwSelWordLayoutBinding mSubBinding;
    /**
     * Set in initRvOption; both onGetWord and onItemClickCallback read it.
     */
    private SelectWordAdapter mAdapter;

    /**
     * TestRetActivity calls this with true and the error ids for a review, or with false and null
     * for a restart.
     */
    public static void start(Context context, boolean fromErrors, ArrayList<Integer> errWordIdList) {
        Intent starter = IntentUtil.getIntent(context, ZwSelWordActivity.class);
        starter.putExtra(decodeChars(0,4,-14875), fromErrors);
        starter.putExtra(decodeChars(4,8,-9293), errWordIdList);
        context.startActivity(starter);
    }

    @Override
    public WordTestPresenter createPresenter() {
        Intent starter = getIntent();
        // Missing extras give false and null; the keys must match the ones written in start.
        boolean fromErrors = starter.getBooleanExtra(decodeChars(8,12,2049), false);
        ArrayList<Integer> errWordIdList = starter.getIntegerArrayListExtra(decodeChars(12,16,5777));
        return new WordTestPresenter(fromErrors, errWordIdList);
    }

    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public void onGetWord(EnWord word, List<EnWord> options) {
        String title = "";
        // A word without a first meaning shows an empty prompt.
        if (word.getFirstMean() != null) {
            title = word.getFirstMean().getMeanStr();
        }
        mSubBinding.tvMean.setText(title);
        // answer is set before the options are replaced, so the rows bound for the new options see
        // the current answer.
        mAdapter.answer = word;
        mAdapter.setNewInstance(options);
        showQuesView();
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ed_zw_sel_word);
    }

    @Override
    public View getQuesView() {
        mSubBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_ed_zw_sel_word, null, false);
        return mSubBinding.getRoot();
    }

    @Override
    public void initRvOption(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The gap below each option comes from the ed_rv_option_interval dimension.
                int interval = getResources().getDimensionPixelSize(R.dimen.ed_rv_option_interval);
                outRect.set(0, 0, 0, interval);
            }
        });
        SelectWordAdapter adapter = new SelectWordAdapter();
        mAdapter = adapter;
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int pos) {
        EnWord word = mAdapter.getItem(pos);
        // The tapped option is marked and redrawn before the presenter judges it.
        word.setSelected(true);
        adapter.notifyItemChanged(pos);
        mPresenter.selOption(word);
    }

    @Override
    public void onSelOption(boolean isRight, EnWord explainWord) {
        String scoreTip = getString(isRight ? R.string.ed_answer_right : R.string.ed_answer_err);
        // The 500 ms delay leaves the marked option visible before showExplain runs; isRight only
        // picks the tip text.
        mDataBinding.container.postDelayed(new Runnable() {
            @Override
            public void run() {
                showExplain(scoreTip, false);
            }
        }, 500);
    }

    @Override
    public void onFinishAllWord(ArrayList<Integer> errWordIdList, int wordCount) {
        // finish removes the quiz, so back from the result page does not return here.
        TestRetActivity.start(this, EnPageType.ZW_SEL_WORD, errWordIdList, wordCount);
        finish();
    }

    /**
     * Source shorts for decodeChars; each index range and mask yields one extra key.
     */
    private final static short[] encodedChars = {-14959, -14948, -14955, -14976, -9257, -9262, -9273, -9262, 2165, 2168, 2161, 2148, 5877, 5872, 5861, 5872};
}
