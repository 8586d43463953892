/*
 * Shows the result of a finished word round. The exercise screen passes the page type, the
 * wrong-answer word ids and the total word count through start, and initView reads them back to
 * fill in the accuracy, right, wrong and total counts. The two action buttons reopen the same kind
 * of exercise: reviewing wrong answers passes it the error-id list, restarting passes no list, and
 * either path closes this page afterwards. The intent extra keys are built at run time by
 * decodeString, so the keys read in initView must match those written in start.
 */
package com.valtaza.endic.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.ui.constant.EnPageType;

import binding.RetActivityBinding;

import java.util.ArrayList;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StatusBarUtils;

/**
 * 答题结果展示页
 */
public class TestRetActivity extends BaseNoModelActivity<RetActivityBinding> {
/**
 * Builds a string of endIndex minus beginIndex chars by XOR-ing each short of encodedChars in that
 * range with mask and keeping the low 16 bits as a char.
 */
private static String decodeString(int beginIndex, int endIndex, int mask) {
    char[] charArray = new char[endIndex - beginIndex];
    for (int i = 0; i < endIndex - beginIndex; i++) {
        charArray[i] = (char) (encodedChars[beginIndex + i] ^ mask);
    }
    return new String(charArray);
}
  /**
   * Ids of the words answered wrongly. It is null when the extra is absent, and that case is
   * counted as zero errors.
   */
  ; private ArrayList<Integer> mErrWordIdList;

    /**
     * The exercise that produced this result; it decides the completion text and which screen each
     * button opens.
     */
    private EnPageType mPageType;

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.statContainer);

        Intent intent = getIntent();
        // Without an intent nothing is filled in and no click listeners are attached, not even the
        // back one.
        if (intent == null) {
            return;
        }

        mErrWordIdList = intent.getIntegerArrayListExtra(decodeString(13,17,5434));
        int wordCount = intent.getIntExtra(decodeString(17,22,11550), 0);
        mPageType = (EnPageType) intent.getSerializableExtra(decodeString(22,26,10686));

        // A missing page type falls back to LEARN_WORD, so the text choice and the click switches
        // have a value from here on.
        if (mPageType == null) {
            mPageType = EnPageType.LEARN_WORD;
        }
        if (mPageType == EnPageType.LEARN_WORD) {
            mDataBinding.tvComplete.setText(R.string.ed_learn_complete);
        } else {
            mDataBinding.tvComplete.setText(R.string.ed_lx_complete);
        }
        int errSize = mErrWordIdList == null ? 0 : mErrWordIdList.size();
        int rightSize = wordCount - errSize;
        // Accuracy is a whole percentage with the fraction cut off. For example, 20 words with 5
        // errors gives 15 right and 15/20*100 = 75, while 2 right out of 3 gives 66.67, cut to 66.
        // A word count of zero gives 0 instead of dividing by zero.
        int accuracy = wordCount > 0 ? (int) (1.0f * rightSize / wordCount * 100) : 0;
        mDataBinding.retLayout.tvAccuracy.setText("" + accuracy);
        mDataBinding.retLayout.progressView.setProgressNum(accuracy, 500);
        mDataBinding.retLayout.tvRightCount.setText("" + rightSize);
        mDataBinding.retLayout.tvErrCount.setText("" + errSize);
        mDataBinding.retLayout.tvTotalCount.setText("" + wordCount);




        // Both buttons go to onClickCallback, while the back view behaves like the system back
        // key.
        mDataBinding.retLayout.reviewErrView.setOnClickListener(this);
        mDataBinding.retLayout.restartView.setOnClickListener(this);
        mDataBinding.backView.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
        if (view == mDataBinding.retLayout.reviewErrView) {
            // With no recorded errors only a toast is shown, and the page stays open because this
            // return skips finish.
            if (mErrWordIdList == null || mErrWordIdList.size() == 0) {
                ToastUtils.showShort(R.string.ed_no_err_ques);
                return;
            }
            // Review: the matching exercise's start gets true and the recorded error ids.
            switch (mPageType) {
                case LEARN_WORD:
                    LearnWordActivity.start(this, true, mErrWordIdList);
                    break;
                case ZW_SEL_WORD:
                    ZwSelWordActivity.start(this, true, mErrWordIdList);
                    break;
                case LISTEN_TEST:
                    ListenTestActivity.start(this, true, mErrWordIdList);
                    break;
                case FILL_WORD:
                    FillWordActivity.start(this, true, mErrWordIdList);
                    break;
            }
        } else if (view == mDataBinding.retLayout.restartView) {
            // Restart: the same exercise is opened with false and no id list.
            switch (mPageType) {
                case LEARN_WORD:
                    LearnWordActivity.start(this, false, null);
                    break;
                case ZW_SEL_WORD:
                    ZwSelWordActivity.start(this, false, null);
                    break;
                case LISTEN_TEST:
                    ListenTestActivity.start(this, false, null);
                    break;
                case FILL_WORD:
                    FillWordActivity.start(this, false, null);
                    break;
            }
        } else {
            // Clicks from any other view stop here, so the page is not closed.
            return;
        }
        // Runs after either button launches its screen, so the result page leaves the back stack
        // and back from the new exercise does not land here.
        finish();
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_ed_ret;
    }

    /**
     * Launch helper called by an exercise screen when a round ends. wordCount is the total asked,
     * and errWordIdList may be null when there were no errors.
     */
    public static void start(Context context, EnPageType pageType, ArrayList<Integer> errWordIdList, int wordCount) {
        Intent intent = IntentUtil.getIntent(context, TestRetActivity.class);
        intent.putIntegerArrayListExtra(decodeString(0,4,-15174), errWordIdList);
        intent.putExtra(decodeString(4,9,-12771), wordCount);
        intent.putExtra(decodeString(9,13,-9347), pageType);
        context.startActivity(intent);
    }

    /**
     * Source shorts for decodeString; each caller's index range and mask turn one slice of them
     * into an extra key.
     */
    private final static short[] encodedChars = {-15138, -15141, -15154, -15141, -12674, -12686, -12696, -12685, -12695, -9463, -9468, -9459, -9448, 5470, 5467, 5454, 5467, 11645, 11633, 11627, 11632, 11626, 10698, 10695, 10702, 10715};
}
