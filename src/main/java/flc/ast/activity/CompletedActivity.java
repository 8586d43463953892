/*
 * Shows the results of a finished learning session as three switchable tabs: all words, known
 * words and unknown words. The caller fills the three static word lists before launch. initView
 * turns each list into display beans once and shows the counts, and initData opens the first tab.
 * Each tab tap then swaps the adapter to the matching prepared list. Tapping a word's
 * pronunciation icon plays it when the network is up, and the confirm button closes any open
 * LearnWordActivity before leaving.
 */
package flc.ast.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.EnWord;

import flc.ast.BaseAc;
import flc.ast.bean.EnWordBean;

import adapter2.WordListAdapter;

import app.databinding2.ActivityCompletedBinding;

import java.util.ArrayList;
import java.util.List;

import quickadapter.BaseAdapter;

import listener.ItemChildClickListener;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.FastClickUtil;

public class CompletedActivity extends BaseAc<ActivityCompletedBinding> {
    /**
     * The three static lists must be set before the screen starts, because initView iterates and
     * sizes each of them.
     */
    public static List<EnWord> sAllList;
    public static List<EnWord> sNewList;
    public static List<EnWord> sEnWordList;
    private WordListAdapter mCompletedAdapter;
    private List<EnWordBean> mAdd;
    private List<EnWordBean> mNew;
    private List<EnWordBean> mEnWord;

    @Override
    public void initView() {
        mDataBinding.ivConfirm.setOnClickListener(this);
        mDataBinding.llAll.setOnClickListener(this);
        mDataBinding.llKnow.setOnClickListener(this);
        mDataBinding.llUnKnow.setOnClickListener(this);
        mDataBinding.rvCompleted.setLayoutManager(new LinearLayoutManager(mContext));
        mCompletedAdapter = new WordListAdapter();
        mDataBinding.rvCompleted.setAdapter(mCompletedAdapter);
        mCompletedAdapter.showTime = false;
        // Only taps on this child view reach the listener below.
        mCompletedAdapter.addChildClickViewIds(R.id.ivPhAm);
        mCompletedAdapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter<?, ?> adapter, View view, int position) {
                // Without a connection a toast is shown and nothing is played.
                if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.ed_net_exception);
                    return;
                }
                // The word is taken from whichever tab's list the adapter currently holds.
                Pronouncer.getInstance().playByAm(mCompletedAdapter.getItem(position).getName());
            }
        });
        mAdd = new ArrayList<>();
        mNew = new ArrayList<>();
        mEnWord = new ArrayList<>();
        // Converted once here; later tab switches reuse these lists without converting again.
        setDate(sAllList, mAdd);
        setDate(sNewList, mNew);
        setDate(sEnWordList, mEnWord);
        mDataBinding.tvAllNum.setText(sAllList.size() + getString(R.string.words));
        mDataBinding.tvKnowNum.setText(sEnWordList.size() + getString(R.string.words));
        mDataBinding.tvUnKnowNum.setText(sNewList.size() + getString(R.string.words));
    }

    @Override
    public int onCreate() {
        return R.layout.activity_completed;
    }


    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivConfirm:
                // Every open LearnWordActivity is finished without a transition animation, so
                // going back skips the completed session screen.
                for (Activity activity : ActivityUtils.getActivityList()) {
                    if (activity.getClass().equals(LearnWordActivity.class)) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }
                onBackPressed();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Resets all three tabs' selected state so that only the tab chosen next ends up highlighted.
     */
    private void clear() {
        mDataBinding.llAll.setSelected(false);
        mDataBinding.llKnow.setSelected(false);
        mDataBinding.llUnKnow.setSelected(false);
        mDataBinding.tvAllNum.setSelected(false);
        mDataBinding.tvKnowNum.setSelected(false);
        mDataBinding.tvUnKnowNum.setSelected(false);
        mDataBinding.allIndicator.setSelected(false);
        mDataBinding.knowIndicator.setSelected(false);
        mDataBinding.unKnowIndicator.setSelected(false);
    }

    /**
     * Index 0 shows all words, 1 the sEnWordList words and 2 the sNewList words; any other index
     * leaves the list unchanged.
     */
    private void setData(int position) {
        StkProviderMultiAdapter<EnWordBean> adapter = mCompletedAdapter;
        List<EnWordBean> objects;
        switch (position) {
            case 0:
                objects = mAdd;
                break;
            case 1:
                objects = mEnWord;
                break;
            case 2:
                objects = mNew;
                break;
            default:
                return;
        }
        adapter.setList(objects);
    }

    /**
     * Appends one bean per word, in order, with its name, American phonetic and first meaning; a
     * second call on the same target would duplicate entries.
     */
    private void setDate(List<EnWord> list, List<EnWordBean> enList) {
        for (EnWord enWord : list) {
            enList.add(new EnWordBean(enWord.word_name, enWord.ph_am, enWord.getFirstMean().getMeanStr()));
        }
    }

    @Override
    public void initData() {
        // Opens on the all-words tab; it relies on initView having already built mAdd.
        mDataBinding.llAll.setSelected(true);
        mDataBinding.tvAllNum.setSelected(true);
        mDataBinding.allIndicator.setSelected(true);
        setData(0);
    }

    @Override
    public void onClickCallback(View view) {
        clear();
        switch (view.getId()) {
            case R.id.llAll:
                mDataBinding.llAll.setSelected(true);
                mDataBinding.tvAllNum.setSelected(true);
                mDataBinding.allIndicator.setSelected(true);
                setData(0);
                break;
            case R.id.llKnow:
                mDataBinding.llKnow.setSelected(true);
                mDataBinding.tvKnowNum.setSelected(true);
                mDataBinding.knowIndicator.setSelected(true);
                setData(1);
                break;
            case R.id.llUnKnow:
                mDataBinding.llUnKnow.setSelected(true);
                mDataBinding.tvUnKnowNum.setSelected(true);
                mDataBinding.unKnowIndicator.setSelected(true);
                setData(2);
                break;
            default:
                break;
        }
    }
}
