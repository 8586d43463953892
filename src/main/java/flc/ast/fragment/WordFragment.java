/*
 * Drives the word-learning tab: it shows today's learned versus planned counts and the reviewed
 * versus all-learned counts, and it launches the learning, review, spelling, word book, calendar
 * and settings screens. initData seeds the daily count choices if none are stored, then observes
 * today's learn record from EnDataManager. Each non-null update caches the record and all learned
 * words, then refreshes the counts. The click handler uses that cached state: startAct passes
 * words, start index, type and record to LearnWordActivity through static fields.
 */
package flc.ast.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import app.util.AppUtils;

import flc.ast.activity.BookActivity;
import flc.ast.activity.CalendarActivity;
import flc.ast.activity.FillSpellActivity;
import flc.ast.activity.LearnWordActivity;
import flc.ast.activity.WordSettingActivity;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import app.databinding2.FragmentWordBinding;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.SPUtil;

public class WordFragment extends BaseNoModelFragment<FragmentWordBinding> {
    /**
     * Coded keys for SPUtil and preference lookups, sliced by decodeString; the one-value slice
     * yields the text placed between two counts.
     */
    private static short[] encodedStrings = {-8970, -8963, -8977, -9017, -8977, -8969, -8982, -8964, -9017, -8965, -8969, -8979, -8970, -8980, 28288, 28302, 28306, 28340, 28313, 28302, 28317, 28290, 28302, 28316, 28340, 28316, 28292, 28313, 28303, 28340, 28296, 28292, 28318, 28293, 28319, 20054, 18207, 18193, 18189, 18219, 18182, 18193, 18178, 18205, 18193, 18179, 18219, 18179, 18203, 18182, 18192, 18219, 18199, 18203, 18177, 18202, 18176, -6773, -6784, -6766, -6726, -6766, -6774, -6761, -6783, -6726, -6778, -6774, -6768, -6773, -6767};
    private EnDataManager mEnDataManager;
    private DayLearnRec mToDayRec;
    private List<EnWord> mAllLearnedWords;
    private int mLearnedSize;

    private void setView() {
        // Null or empty lists count as zero, so the counters still show, e.g. 0, separator, 20
        // before any word is learned today.
        mLearnedSize = AppUtils.isNullOrEmpty(mToDayRec.getLearnedWordIdList()) ? 0 : mToDayRec.getLearnedWordIdList().size();
        int needLearnSize = AppUtils.isNullOrEmpty(mToDayRec.getNeedLearnWordIdList()) ? 0 : mToDayRec.getNeedLearnWordIdList().size();
        int allLearnedSize = AppUtils.isNullOrEmpty(mAllLearnedWords) ? 0 : mAllLearnedWords.size();
        // The reviewed count comes from preferences, not from the record, and defaults to 0.
        int allReviewedSize = AppPrefs.getInstance().prefs.getInt(decodeString(14, 35, 28395), 0);
        mDataBinding.tvLearnCount.setText(mLearnedSize + decodeString(35, 36, 20089) + needLearnSize);
        mDataBinding.tvReviewCount.setText(allReviewedSize + decodeString(35, 36, 20089) + allLearnedSize);
    }

    private void startAct(boolean isNew) {
        if (isNew) {
            // With nothing left to learn today, a completion toast is shown and no screen starts.
            if (mToDayRec.getNeedLearnWordIdList() == null || mToDayRec.getNeedLearnWordIdList().size() == 0) {
                ToastUtils.showShort(getString(R.string.completed_tip));
                return;
            } else {
                // Type 1 is new learning, starting at the first of today's needed words.
                LearnWordActivity.sWordByIds = EnDbHelper.getWordByIds(mToDayRec.getNeedLearnWordIdList());
                LearnWordActivity.sType = 1;
                LearnWordActivity.mIndex = 0;
            }
        } else {
            if (AppUtils.isNullOrEmpty(mAllLearnedWords)) {
                ToastUtils.showShort(getString(R.string.completed_tip1));
                return;
            } else {
                // review continues from the stored position
                LearnWordActivity.sWordByIds = mAllLearnedWords;
                // Type 2 is review; the stored index defaults to 0 when none was saved.
                LearnWordActivity.mIndex = AppPrefs.getInstance().prefs.getInt(decodeString(36, 57, 18292), 0);
                LearnWordActivity.sType = 2;
            }
        }
        // The static fields are filled before the start because no intent extras are passed.
        LearnWordActivity.sDayLearnRec = mToDayRec;
        startActivity(LearnWordActivity.class);
    }

    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_word;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(mActivity, mDataBinding.event1Container);
        EventStatProxy.getInstance().statEvent5(mActivity, mDataBinding.event5Container);
        mDataBinding.ivSetting.setOnClickListener(this);
        mDataBinding.ivStart.setOnClickListener(this);
        mDataBinding.ivReview.setOnClickListener(this);
        mDataBinding.ivStrange.setOnClickListener(this);
        mDataBinding.ivWrong.setOnClickListener(this);
        mDataBinding.ivFillWord.setOnClickListener(this);
        mDataBinding.ivCalendar.setOnClickListener(this);
        mEnDataManager = EnDataManager.getInstance();
    }

    // daily word count choices from 10 to 200 in steps of 5
    private void setNewData() {
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 10; i <= 200; i += 5) {
            stringList.add(String.valueOf(i));
        }
        // Stores the 39 strings 10, 15 up to 200 under a decoded SPUtil key.
        SPUtil.putStringList(mContext, decodeString(0, 14, -9064), stringList);
    }

    @Override
    public void initData() {
        // Seeds the choices only when the stored list is missing or empty, so an existing list is
        // kept.
        if (AppUtils.isNullOrEmpty(SPUtil.getStringList(mContext, decodeString(57, 71, -6683))))
            setNewData();
        // The observer is tied to this fragment's lifecycle; null values are skipped so the
        // earlier cached state stays.
        mEnDataManager.getTodayLearnRec().observe(this, new Observer() {

            @Override
            public void onChanged(Object t) {
                if (t != null) {
                    mToDayRec = (DayLearnRec) t;
                    // All learned words are reloaded on every record change, so the review total
                    // follows today's progress.
                    mAllLearnedWords = mEnDataManager.getAllLearnedWords();
                    setView();
                }
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        // Start and review return early through startAct; the other buttons set cls and share one
        // startActivity call.
        Class cls = null;
        switch (view.getId()) {
            case R.id.ivStart:
                startAct(true);
                return;
            case R.id.ivReview:
                startAct(false);
                return;
            case R.id.ivFillWord:
                cls = FillSpellActivity.class;
                break;
            case R.id.ivStrange:
                // BookActivity.sIsNew is set before the start: true for the strange-word button,
                // false for the wrong-word button.
                BookActivity.sIsNew = true;
                cls = BookActivity.class;
                break;
            case R.id.ivWrong:
                BookActivity.sIsNew = false;
                cls = BookActivity.class;
                break;
            case R.id.ivCalendar:
                cls = CalendarActivity.class;
                break;
            case R.id.ivSetting:
                // Settings receives the cached record, which SelectDialog clears when the daily
                // count changes.
                WordSettingActivity.sDayLearnRec = this.mToDayRec;
                cls = WordSettingActivity.class;
                break;
        }
        // Ids not handled above leave cls null, so nothing starts.
        if (cls != null) {
            startActivity(cls);
        }
    }
}
