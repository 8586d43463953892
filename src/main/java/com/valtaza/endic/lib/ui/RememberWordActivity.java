/*
 * Daily word-memorising screen: it wires the back button and title on the shared top bar and adds
 * a RememberWordFragment into flContainer through ChatCallbackB.add, which then drives the words.
 */
package com.valtaza.endic.lib.ui;

import com.odfyapp.xinyuerj.R;

import databinding.ActivityEdRememberWordBinding;

import util.ChatCallbackB;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StatusBarUtils;

/**
 * 每日记单词页
 */
public class RememberWordActivity extends BaseNoModelActivity<ActivityEdRememberWordBinding> {


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        // The back icon behaves like the system back key.
        mDataBinding.topBar.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.topBar.tvTitle.setText(R.string.ed_remember_word_everyday);
        ChatCallbackB.add(getSupportFragmentManager(), new RememberWordFragment(), R.id.flContainer);
    }

    @Override
    public int onCreate() {
        // The status bar text colour is set before the layout id is handed to the base class.
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_ed_remember_word;
    }
}
