/*
 * Plays every learned word in turn. ListenWordPresenter drives the sequence and calls back here to
 * show the word, its English phonetic, its first meaning and a progress count. A button toggles
 * between start and pause, and a checkbox turns looping on or off. Activity pause and resume are
 * forwarded so playback halts while the screen is hidden. When the list ends without looping, a
 * finish sound plays and the screen closes after two seconds.
 */
package com.valtaza.endic.lib.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.EdSoundManager;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.util.EnDicUtil;

import databinding.ListenWordBinding;

import stark.common.basic.base.BaseMvpActivity;
import stark.common.basic.base.IView;
import stark.common.basic.utils.StatusBarUtils;

public class ListenWordActivity extends BaseMvpActivity<ListenWordPresenter, ListenWordBinding> implements ListenWordView {

    @Override
    public ListenWordPresenter createPresenter() {
        return new ListenWordPresenter();
    }

    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public void initData() {
        // The first start is queued on the view's message queue instead of running inline, so it
        // runs after the current setup call returns.
        mDataBinding.tvPlay.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.start();
            }
        });
    }

    @Override
    public void initView() {
        mDataBinding.includeTitle.viewBack.setOnClickListener(view -> onBackPressed());
        mDataBinding.includeTitle.tvTitle.setText(R.string.ed_listen_word);

        mDataBinding.tvPlay.setOnClickListener(this);
        mDataBinding.cbRecyclePlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the flag is changed; it takes effect when the presenter next runs past the
                // end of the list.
                mPresenter.setRecyclePlay(isChecked);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        if (view == mDataBinding.tvPlay) {
            // The button acts as a toggle on the presenter's paused state, and its label follows
            // through onPauseStatusChanged.
            if (mPresenter.isPaused()) {
                mPresenter.start();
            } else {
                mPresenter.pause();
            }
        }
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        // Status-bar text colour is set before the layout id is returned.
        return R.layout.activity_ed_word_listen;
    }

    private static short[] encodedStrings = {12791};

    /**
     * Despite its name, len is an end index: elements from start up to len are XORed with the low
     * 16 bits of key, giving len - start characters, here a single separator.
     */
    private static String decodeString(int start, int len, int key) {
        char[] buff = new char[len - start];
        for (int i = 0; i < len - start; i++) {
            buff[i] = (char) (((char) encodedStrings[start + i]) ^ key);
        }
        return new String(buff);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the presenter skip advancing while the activity is in the background, and onResume
        // clears that again.
        mPresenter.onPause();
    }

    @Override
    public void onPauseStatusChanged(boolean isPaused) {
        mDataBinding.tvPlay.setText(isPaused ? R.string.ed_start : R.string.ed_pause);
    }

    @Override
    public void onPlayAllWordFinish() {
        EdSoundManager.getInstance().playFinish();
        // The finish sound gets 2000 ms before the screen closes.
        mDataBinding.tvPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void onPlayWord(EnWord enWord, int curPos, int total) {
        // curPos arrives 1-based, so the third of ten words reads 3, the separator, then 10.
        mDataBinding.tvProgress.setText(curPos + decodeString(0, 1, 12760) + total);
        mDataBinding.tvWord.setText(enWord.word_name);
        mDataBinding.tvPhEn.setText(EnDicUtil.getWordPhEn(enWord));
        EnWord.Mean firstMean = enWord.getFirstMean();
        // A word without meanings shows an empty line instead of failing.
        String meanStr = firstMean != null ? firstMean.getMeanStr() : "";
        mDataBinding.tvMean.setText(meanStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

}
