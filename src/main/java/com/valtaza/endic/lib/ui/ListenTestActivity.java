/*
 * Runs the listening test, where the word is only heard: the presenter supplies the correct word
 * and candidates, and this screen sets them on the adapter and plays the English pronunciation. A
 * single play button replays it. Tapping a candidate marks that EnWord selected and reports it to
 * the presenter, and onSelOption shows the explanation after a short delay. When all words are
 * done, the screen opens the result page and finishes.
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
import com.valtaza.endic.lib.ui.base.BaseTestActivity;
import com.valtaza.endic.lib.ui.base.IBaseTest1View;
import com.valtaza.endic.lib.ui.constant.EnPageType;

import databinding.ListenTestBinding;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseAdapter;

import stark.common.basic.base.IView;
import stark.common.basic.utils.IntentUtil;

public class ListenTestActivity extends BaseTestActivity<WordTestPresenter> implements IBaseTest1View {

    private ListenTestBinding mSubBinding;
    private LearnWordAdapter mAdapter;

    @Override
    public void onGetWord(EnWord enWord, List<EnWord> options) {
        // Unlike the learn screen, no word text or phonetics are filled in. The adapter only
        // learns the correct word, so the audio is the only clue.
        mAdapter.correctWord = enWord;
        mAdapter.setNewInstance(options);

        mPresenter.playByEn();

        showQuesView();
    }

    private static short[] encodedStrings = {-10925, -10914, -10921, -10942, -12282, -12285, -12266, -12285, 14840, 14837, 14844, 14825, 4851, 4854, 4835, 4854};

    /**
     * Each encodedStrings element in [i, i2) is XORed as an unsigned char with the low 16 bits of
     * i3. The keys here are four characters each.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (((char) encodedStrings[i + i4]) ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Passes the daily-study flag and the id list as extras under built keys.
     */
    public static void start(Context context, boolean isDailyStudy, ArrayList<Integer> idList) {
        Intent intent = IntentUtil.getIntent(context, ListenTestActivity.class);
        intent.putExtra(decodeString(0, 4, -10969), isDailyStudy);
        intent.putExtra(decodeString(4, 8, -12190), idList);
        context.startActivity(intent);
    }

    @Override
    public WordTestPresenter createPresenter() {
        Intent intent = getIntent();
        // Absent extras give false and null, which the presenter receives as they are.
        boolean isDailyStudy = intent.getBooleanExtra(decodeString(8, 12, 14732), false);
        ArrayList<Integer> idList = intent.getIntegerArrayListExtra(decodeString(12, 16, 4759));
        return new WordTestPresenter(isDailyStudy, idList);
    }

    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ed_listen_test);
    }

    @Override
    public View getQuesView() {
        mSubBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_ed_listen_test, null, false);
        // The play button is bound as soon as the sub-layout exists, because onClickCallback
        // matches clicks against mSubBinding.viewPlay.
        initSubView();
        return mSubBinding.getRoot();
    }

    private void initSubView() {
        mSubBinding.viewPlay.setOnClickListener(this);
    }

    @Override
    public void initRvOption(RecyclerView rvOption) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOption.setLayoutManager(layoutManager);

        rvOption.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each option, including the last, gets a bottom gap equal to the option-interval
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
        // The base class handles its own clicks first, and only the play view replays the English
        // pronunciation.
        super.onClickCallback(view);
        if (view == mSubBinding.viewPlay) {
            mPresenter.playByEn();
        }
    }

    @Override
    public void onFinishAllWord(ArrayList<Integer> idList, int curIdx) {
        // Result handling is shared with the other tests, and the page type marks this one as the
        // listening test.
        TestRetActivity.start(this, EnPageType.LISTEN_TEST, idList, curIdx);
        finish();
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int position) {
        EnWord selOpt = mAdapter.getItem(position);
        // The flag is set on the bean and the row redrawn before the presenter judges the choice.
        selOpt.setSelected(true);
        adapter.notifyItemChanged(position);
        mPresenter.selOption(selOpt);
    }

    @Override
    public void onSelOption(boolean correct, EnWord selOpt) {
        // The status text is fixed now, and the explanation is shown 500 ms later.
        String status = getString(correct ? R.string.ed_answer_right : R.string.ed_answer_err);
        mDataBinding.container.postDelayed(new Runnable() {
            @Override
            public void run() {
                showExplain(status, false);
            }
        }, 500);
    }
}
