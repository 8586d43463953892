/*
 * Shows the starred-word list: a WordListFragment built for the STARED type is added into
 * flContainer, and the top bar's right-hand text clears all of its data. The fragment reference is
 * kept so that the click handler can reach it.
 */
package com.valtaza.endic.lib.ui;

import android.view.View;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.ui.constant.WordListType;

import databinding.ActivityEdStarBinding;

import util.ChatCallbackB;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StatusBarUtils;

/**
 * 收藏单词页
 */
public class StaredWordActivity extends BaseNoModelActivity<ActivityEdStarBinding> {

    /**
     * Assigned in initView, the same method that gives the right-hand text its listener, so it is
     * set before any click can arrive.
     */
    private WordListFragment mFragment;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.topBar.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.topBar.tvTitle.setText(R.string.ed_my_collect_word);
        mDataBinding.topBar.tvRight.setVisibility(View.VISIBLE);
        mDataBinding.topBar.tvRight.setText(R.string.ed_all_clear);
        mDataBinding.topBar.tvRight.setOnClickListener(this);
        // A null second argument is passed to newInstance for the starred list.
        mFragment = WordListFragment.newInstance(WordListType.STARED, null);
        ChatCallbackB.add(getSupportFragmentManager(), mFragment, R.id.flContainer);
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_ed_star;
    }

    @Override
    public void onClickCallback(View v) {
        if (v == mDataBinding.topBar.tvRight) {
            // Clearing is delegated to the fragment, which holds the list data.
            mFragment.clearAllData();
        }
    }
}
