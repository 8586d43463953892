/*
 * Runs the learn-word quiz: each word from the presenter is shown with its two phonetic spellings,
 * and its English pronunciation plays automatically. The candidate meanings appear in a vertical
 * list below. Tapping a candidate marks that EnWord as selected and reports it to the presenter.
 * The answer arrives in onSelOption and is followed by the explanation. Two play buttons in the
 * sub-layout replay the word in English or American pronunciation. When the presenter reports the
 * last word, the screen hands off to the result page and closes.
 */
package com.valtaza.endic.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import adapter.LearnWordAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.util.EnDicUtil;
import com.valtaza.endic.lib.ui.base.BaseTestActivity;
import com.valtaza.endic.lib.ui.base.IBaseTest1View;
import com.valtaza.endic.lib.ui.constant.EnPageType;

import databinding.LearnWordBinding;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseAdapter;

import stark.common.basic.base.IView;
import stark.common.basic.utils.IntentUtil;

public class LearnWordActivity extends BaseTestActivity<LearnWordPresenter> implements IBaseTest1View {

    private LearnWordBinding mSubBinding;
    private LearnWordAdapter mAdapter;

    @Override
    public void onGetWord(EnWord enWord, List<EnWord> options) {
        // Word text and both phonetics are refreshed before the options so the new question is
        // complete when showQuesView reveals it.
        mSubBinding.tvWord.setText(enWord.word_name);
        mSubBinding.tvPhEn.setText(EnDicUtil.getWordPhEn(enWord));
        mSubBinding.tvPhAm.setText(EnDicUtil.getWordPhAm(enWord));

        // The correct word is stored on the adapter before the new option list is set, so the rows
        // are bound with the current answer.
        mAdapter.correctWord = enWord;
        mAdapter.setNewInstance(options);

        showQuesView();

        // Playback starts after the view is shown, so every new word is heard once without a tap.
        mPresenter.playByEn();
    }

    private static short[] encodedStrings = {-8867, -8880, -8871, -8884, -11945, -11950, -11961, -11950, 14442, 14439, 14446, 14459, 5726, 5723, 5710, 5723};

    /**
     * Builds a string by taking encodedStrings elements from index i up to (not including) i2,
     * reading each as an unsigned 16-bit char and XORing it with the low 16 bits of i3. The output
     * length is i2 - i, here always four.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (((char) encodedStrings[i + i4]) ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Starts the quiz with the daily-study flag and id list stored as extras under keys built by
     * decodeString.
     */
    public static void start(Context context, boolean isDailyStudy, ArrayList<Integer> idList) {
        Intent intent = IntentUtil.getIntent(context, LearnWordActivity.class);
        intent.putExtra(decodeString(0, 4, -8919), isDailyStudy);
        intent.putExtra(decodeString(4, 8, -11981), idList);
        context.startActivity(intent);
    }

    @Override
    public LearnWordPresenter createPresenter() {
        Intent intent = getIntent();
        // A missing flag defaults to false and a missing list comes back as null; both go straight
        // into the presenter.
        boolean isDailyStudy = intent.getBooleanExtra(decodeString(8, 12, 14366), false);
        ArrayList<Integer> idList = intent.getIntegerArrayListExtra(decodeString(12, 16, 5690));
        return new LearnWordPresenter(isDailyStudy, idList);
    }

    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ed_learning);
    }

    @Override
    public View getQuesView() {
        mSubBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_ed_learn_word, null, false);
        // The play buttons get their listener right after inflation, and onClickCallback
        // identifies them by comparing against these same view references.
        initSubView();
        return mSubBinding.getRoot();
    }

    private void initSubView() {
        mSubBinding.viewPlayEn.setOnClickListener(this);
        mSubBinding.viewPlayAm.setOnClickListener(this);
    }

    @Override
    public void initRvOption(RecyclerView rvOption) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOption.setLayoutManager(layoutManager);

        rvOption.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row, the last one included, gets a bottom gap equal to the option-interval
                // dimension.
                outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.ed_rv_option_interval));
            }
        });

        mAdapter = new LearnWordAdapter();
        mAdapter.setOnItemClickListener(this);
        rvOption.setAdapter(mAdapter);
    }

    @Override
    public void onClickCallback(View view) {
        // super runs first so the base class still handles its own views. The play views then
        // choose the English or American recording.
        super.onClickCallback(view);
        if (view == mSubBinding.viewPlayEn) {
            mPresenter.playByEn();
        } else if (view == mSubBinding.viewPlayAm) {
            mPresenter.playByAm();
        }
    }

    @Override
    public void onFinishAllWord(ArrayList<Integer> idList, int curIdx) {
        // The finished id list and position go to the result screen, and finish keeps Back from
        // returning to the completed quiz.
        TestRetActivity.start(this, EnPageType.LEARN_WORD, idList, curIdx);
        finish();
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int position) {
        EnWord selOpt = mAdapter.getItem(position);
        // The selected flag lives on the EnWord bean itself, and the row is redrawn through the
        // adapter passed in before the presenter is told.
        selOpt.setSelected(true);
        adapter.notifyItemChanged(position);
        mPresenter.selOption(selOpt);
    }

    @Override
    public void onSelOption(boolean correct, EnWord selOpt) {
        // The status string is resolved immediately, and the explanation follows after 500 ms.
        String status = getString(correct ? R.string.ed_answer_right : R.string.ed_answer_err);
        mDataBinding.container.postDelayed(new Runnable() {
            @Override
            public void run() {
                showExplain(status, false);
            }
        }, 500);
    }

}
