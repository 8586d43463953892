/*
 * Runs the fill-in-the-letters word test: the presenter supplies a word, its answer and the
 * candidate options, and this screen blanks the answer in the word and lists the options in a
 * three-column grid. A tap records the choice on the adapter and passes it to the presenter. The
 * verdict comes back through onSelOption, which shows the chosen text and then the explanation.
 * getQuesView and initRvOption create the binding and adapter that every later callback uses.
 */
package com.valtaza.endic.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import adapter.FillWordAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.ui.base.BaseTestActivity;
import com.valtaza.endic.lib.ui.constant.EnPageType;

import databinding.FillWordBinding;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseAdapter;

import stark.common.basic.base.IView;
import stark.common.basic.utils.IntentUtil;

public class FillWordActivity extends BaseTestActivity<FillWordPresenter> implements FillWordView {
    private FillWordBinding mSubBinding;
    private FillWordAdapter mAdapter;

    @Override
    public void onGetOptions(EnWord enWord, String correctAnswer, List<String> options) {
        String replacement = decodeChars(16, 17, 13465);
        // String.replace swaps every occurrence of the answer, not just the first, so an answer
        // that appears twice in the word is blanked twice.
        mSubBinding.tvWord.setText(enWord.word_name.replace(correctAnswer, replacement));

        // Clearing selOpt before the new list is set keeps the previous question's pick from being
        // drawn as selected among the new options.
        mAdapter.correctAnswer = correctAnswer;
        mAdapter.selOpt = null;
        mAdapter.setNewInstance(options);

        showQuesView();
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int position) {
        String selOpt = mAdapter.getItem(position);
        mAdapter.selOpt = selOpt;
        // Only the clicked row is redrawn, then the chosen text goes to the presenter.
        mAdapter.notifyItemChanged(position);
        mPresenter.selOption(selOpt);
    }

    private static short[] encodedStrings = {-7584, -7571, -7580, -7567, -11104, -11099, -11088, -11099, 5227, 5222, 5231, 5242, 7895, 7890, 7879, 7890, 13510};

    /**
     * Builds a string from encodedStrings: each element in the half-open range [i, i2) is read as
     * an unsigned 16-bit char and XORed with the low 16 bits of i3. The result has i2 - i
     * characters, so (16, 17, ...) gives one character, and i2 < i throws
     * NegativeArraySizeException.
     */
    private static String decodeChars(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (((char) encodedStrings[i + i4]) ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Launches the test with the daily-study flag and the word id list as extras, under keys built
     * by decodeChars.
     */
    public static void start(Context context, boolean isDailyStudy, ArrayList<Integer> idList) {
        Intent intent = IntentUtil.getIntent(context, FillWordActivity.class);
        intent.putExtra(decodeChars(0, 4, -7660), isDailyStudy);
        intent.putExtra(decodeChars(4, 8, -11068), idList);
        context.startActivity(intent);
    }

    @Override
    public FillWordPresenter createPresenter() {
        // A missing boolean extra falls back to false and a missing list extra gives null; both
        // reach the presenter unchanged.
        Intent intent = getIntent();
        boolean isDailyStudy = intent.getBooleanExtra(decodeChars(8, 12, 5151), false);
        ArrayList<Integer> idList = intent.getIntegerArrayListExtra(decodeChars(12, 16, 7859));
        return new FillWordPresenter(isDailyStudy, idList);
    }

    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ed_tk_px);
    }

    @Override
    public View getQuesView() {
        // mSubBinding is assigned only here, so onGetOptions and onSelOption need this to have run
        // before the presenter's first callback.
        mSubBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_ed_fill_word, null, false);
        return mSubBinding.getRoot();
    }

    @Override
    public void initRvOption(RecyclerView rvOption) {
        // Options are laid out three per row, and the adapter is given the same 3.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvOption.setLayoutManager(layoutManager);
        mAdapter = new FillWordAdapter(3);
        mAdapter.setOnItemClickListener(this);
        rvOption.setAdapter(mAdapter);
    }

    @Override
    public void onFinishAllWord(ArrayList<Integer> idList, int curIdx) {
        // Finishing after handing the id list and position to the result screen means Back from
        // there does not reopen the completed test.
        TestRetActivity.start(this, EnPageType.FILL_WORD, idList, curIdx);
        finish();
    }

    @Override
    public void onSelOption(boolean correct, String opt) {
        // The right or wrong text is resolved now. tvWord shows the picked option for 1000 ms
        // before the explanation appears with that status.
        String status = getString(correct ? R.string.ed_answer_right : R.string.ed_answer_err);
        mSubBinding.tvWord.setText(opt);
        mDataBinding.container.postDelayed(new Runnable() {
            @Override
            public void run() {
                showExplain(status, false);
            }
        }, 1000);
    }

}
