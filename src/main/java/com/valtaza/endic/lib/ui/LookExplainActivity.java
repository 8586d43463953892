/*
 * Shows one dictionary word with its spelling, British and American phonetics and joined meanings,
 * and lets the user play either pronunciation or toggle the word's starred state. The word arrives
 * as a serializable extra put in by start, and initData fills the word layout from it. The star
 * state read at load is kept, and each tap updates both the stored state through EnDataManager and
 * the icon. On back, the word is sent to the caller as a result only if the star state ended up
 * different from how it started.
 */
package com.valtaza.endic.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.util.EnDicUtil;

import databinding.ActivityEdLookExplainBinding;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.ActivityUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StatusBarUtils;

public class LookExplainActivity extends BaseNoModelActivity<ActivityEdLookExplainBinding> {

    private static short[] ENCODED = {-11144, -11139, -11160, -11139, -14638, -14633, -14654, -14633, -15109, -13957,
            -13954, -13973, -13954};

    /**
     * Null when the launching intent carried no word; every click handler then returns early.
     */
    private EnWord mWord;
    /**
     * Snapshot taken once in initData; onBackPressed compares against it.
     */
    private boolean isWordOriStared = false; // 原来的收藏状态
    /**
     * Current star state; it flips on each star tap after the change is stored.
     */
    private boolean isWordStared = false;

    public LookExplainActivity() {
    }

    // Rebuilds the string stored in ENCODED[start, end) by XOR with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public static void start(Object host, EnWord word, Integer requestCode) {
        Bundle data = new Bundle();
        // The key built here must be the same string that initData reads back, or the screen opens
        // with no word.
        data.putSerializable(decode(0, 4, -11236), word);
        ActivityUtil.startActivityForRet(host, LookExplainActivity.class, data, requestCode);
    }

    @Override
    public void initData() {
        mWord = (EnWord) this.getIntent().getSerializableExtra(decode(4, 8, -14666));
        // With no word the layout stays unfilled and the star never reflects any stored state.
        if (mWord == null) {
            return;
        }
        isWordStared = EnDataManager.getInstance().isWordStared(mWord);
        isWordOriStared = isWordStared;

        mDataBinding.layoutWord.ivStar.setImageResource(isWordStared ? R.drawable.ic_ed_star_s : R.drawable.ic_ed_star_n);
        mDataBinding.layoutWord.tvWord.setText(mWord.word_name);
        mDataBinding.layoutWord.tvPhEn.setText(EnDicUtil.getWordPhEn(mWord));
        mDataBinding.layoutWord.tvPhAm.setText(EnDicUtil.getWordPhAm(mWord));

        // The meanings are joined with the one-character separator that decode(8, 9) builds.
        mDataBinding.layoutWord.tvMean.setText(EnDicUtil.getMeanStr(mWord.getMeanList(), decode(8, 9, -15119)));
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.layoutTitle.ivBack.setOnClickListener(view -> onBackPressed());
        mDataBinding.layoutTitle.tvTitle.setText(R.string.ed_look);

        mDataBinding.layoutWord.enVoiceView.setOnClickListener(this);
        mDataBinding.layoutWord.amVoiceView.setOnClickListener(this);
        mDataBinding.layoutWord.ivStar.setOnClickListener(this);

        mDataBinding.layoutWord.extraView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Only a net change returns RESULT_OK; for example, if the word was starred at load and
        // the user taps the star twice, both flags are true again and the normal back path runs
        // with no result.
        if (isWordStared != isWordOriStared) {
            Intent data = new Intent();
            data.putExtra(decode(9, 13, -14049), mWord);
            this.setResult(RESULT_OK, data);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (mWord == null) {
            return;
        }
        // Rapid repeat taps are dropped so that one gesture cannot play twice or toggle the star
        // twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v == mDataBinding.layoutWord.enVoiceView) {
            Pronouncer.getInstance().playByEn(mWord.word_name);
        } else if (v == mDataBinding.layoutWord.amVoiceView) {
            Pronouncer.getInstance().playByAm(mWord.word_name);
        } else if (v == mDataBinding.layoutWord.ivStar) {
            // The stored state changes first and the flag flips second, so the flag always matches
            // what was just saved.
            if (isWordStared) {
                EnDataManager.getInstance().unStarWord(mWord);
            } else {
                EnDataManager.getInstance().starWord(mWord);
            }
            isWordStared = !isWordStared;
            mDataBinding.layoutWord.ivStar.setImageResource(isWordStared ? R.drawable.ic_ed_star_s : R.drawable.ic_ed_star_n);
        }
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_ed_look_explain;
    }
}
