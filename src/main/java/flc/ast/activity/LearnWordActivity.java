/*
 * Runs a multiple-choice word quiz over the static list sWordByIds. A caller fills that list,
 * sDayLearnRec, mIndex and sType before starting this screen. getStudyData shows the word at
 * mIndex and loads four shuffled choices into the adapter. A tapped choice is handled by a Handler
 * runnable 800 ms later, which records the word, adds a missed word to the history store, and then
 * advances or ends. The ivNO button records the word, adds it to the saved word list and advances
 * the same way. Leaving early with type 2 saves a resume position to preferences.
 */
package flc.ast.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import flc.ast.BaseAc;
import flc.ast.bean.EnWordBean;

import common.AppPrefs;

import log.LearnRecLogger;

import store.WordStore;

import app.util.AppUtils;

import adapter.LearnWordAdapter;

import base.BaseAdapter;

import app.databinding2.LearnWordBinding;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RandomUtil;
import stark.common.basic.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LearnWordActivity extends BaseAc<LearnWordBinding> {

    /**
     * Words of the session. mIndex indexes into this list, so it must hold at least mIndex + 1
     * entries whenever a word is shown.
     */
    public static List<EnWord> sWordByIds;
    public static DayLearnRec sDayLearnRec;
    /**
     * Static, so the position outlives this instance. The caller sets it before start, and this
     * screen only moves it forward.
     */
    public static int mIndex;
    /**
     * Chooses what happens at the end of the list: 1 opens the summary and then finishes, 2 only
     * finishes. With 2, a back press also stores the resume index.
     */
    public static int sType;
    private LearnWordAdapter mLearnWordAdapter;
    /**
     * Words accepted through ivNO, handed to CompletedActivity as sNewList.
     */
    private List<EnWord> mNewList;
    /**
     * Words answered through a choice, right or wrong, handed to CompletedActivity as sEnWordList.
     */
    private List<EnWord> mEnWordList;
    private final Handler mHandler = new Handler();
    /**
     * Non-null from a choice tap until its delayed run starts, so further taps during those 800 ms
     * are ignored.
     */
    private Runnable mPendingRunnable;

    /**
     * Needs mLearnWordAdapter from initView. Shows the position, word and phonetic, then builds
     * the choices from the current word plus the words whose ids follow it by 1, 2 and 3; for
     * example, id 100 pulls ids 101 to 103.
     */
    private void getStudyData(List<EnWord> wordByIds) {
        mDataBinding.tvNum.setText((mIndex + 1) + decodeString(0, 1, -2747) + wordByIds.size());
        mDataBinding.tvWord.setText(wordByIds.get(mIndex).word_name);
        mDataBinding.tvPhAm.setText((decodeString(1, 2, -11344) + wordByIds.get(mIndex).ph_am + decodeString(2, 3, -11601)));
        // This local list shadows the field of the same name, so the choices built here do not
        // enter the answered-word list.
        List<EnWord> mEnWordList = new ArrayList<>();
        mEnWordList.add(wordByIds.get(mIndex));
        List<Integer> mIdList = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            mIdList.add(wordByIds.get(mIndex).id + i);
        }
        List<EnWord> wordByIdList = EnDbHelper.getWordByIds(mIdList);
        if (wordByIdList != null) {
            mEnWordList.addAll(wordByIdList);
        }
        // Fill up to four choices with words from the start of the dictionary
        if (mEnWordList.size() < 4) {
            mIdList.clear();
            // The bound does not change inside the loop because only mIdList grows. With two words
            // found, ids 1 and 2 are requested to reach four.
            for (int i = 1; i <= 4 - mEnWordList.size(); i++) {
                mIdList.add(i);
            }
            wordByIdList = EnDbHelper.getWordByIds(mIdList);
            mEnWordList.addAll(wordByIdList);
        }
        // The shuffle keeps the correct word from always appearing first. correctWord keeps the
        // answer on the adapter.
        mEnWordList = RandomUtil.randomSortList(mEnWordList);
        mLearnWordAdapter.setList(mEnWordList);
        mLearnWordAdapter.correctWord = wordByIds.get(mIndex);
    }

    @Override
    public void onBackPressed() {
        // Drops a pending choice callback so it cannot advance or finish after the user leaves.
        mHandler.removeCallbacksAndMessages(null);
        mPendingRunnable = null;
        if (sType == 2) {
            // At the last word the saved resume index wraps to 0. For example, with 10 words,
            // index 9 saves 0 and index 4 saves 4.
            int index = mIndex == sWordByIds.size() - 1 ? 0 : mIndex;
            AppPrefs.getInstance().sp.edit().putInt(decodeString(3, 24, -10720), index).apply();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as on back, covering finish paths that skip onBackPressed, so the runnable
        // never touches a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        mPendingRunnable = null;
        super.onDestroy();
    }

    // Decodes an XOR-obfuscated string from encodedStrings.
    private static String decodeString(int i, int i2, int i3) {
        char[] ds = new char[i2 - i];
        for (int start = 0; start < i2 - i; start++) {
            ds[start] = (char) (encodedStrings[i + start] ^ i3);
        }
        return new String(ds);
    }

    private static short[] encodedStrings = new short[]{
            -2710, -11285, -11534, -10677, -10683, -10663, -10625, -10670,
            -10683, -10666, -10679, -10683, -10665, -10625, -10665, -10673,
            -10670, -10684, -10625, -10685, -10673, -10667, -10674, -10668,
            15421, 15421, 15421, 15421, 15465, 15369, 15369, 15465,
            15392, 15392
    };

    @Override
    public void initData() {
        // Shows the word at the static mIndex, which is non-zero when the caller resumes a list.
        getStudyData(sWordByIds);
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.event1Container);
        getStartEvent5(mDataBinding.event5Container);

        // Both lists start empty for each screen instance, while mIndex keeps its static value.
        mNewList = new ArrayList<>();
        mEnWordList = new ArrayList<>();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.llPhAm.setOnClickListener(this);
        mDataBinding.ivNO.setOnClickListener(this);

        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mLearnWordAdapter = new LearnWordAdapter();
        mDataBinding.rvList.setAdapter(mLearnWordAdapter);
        mLearnWordAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped before any routing.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.ivNO) {
            // Treats the current word as new: it is marked learned for the day and the record is
            // saved before the word list is touched.
            EnWord enWord = sWordByIds.get(mIndex);
            sDayLearnRec.addLearnedWordId(enWord.id);
            LearnRecLogger.saveDayLearnRec(sDayLearnRec);
            mNewList.add(enWord);
            // A missing or empty saved list is started fresh. Otherwise the word is appended only
            // when no entry has the same name, so repeated sessions do not duplicate it.
            List<EnWordBean> enWords = WordStore.getEnWordList();
            if (AppUtils.isNullOrEmpty(enWords)) {
                enWords = new ArrayList<>();
                enWords.add(new EnWordBean(enWord.word_name, enWord.ph_am, enWord.getFirstMean().getMeanStr(), TimeUtil.timeByPattern(decodeString(24, 34, 15428))));
            } else {
                boolean flag = false;
                for (int i = 0; i < enWords.size(); i++) {
                    if (enWords.get(i).getName().equals(enWord.word_name)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    enWords.add(new EnWordBean(enWord.word_name, enWord.ph_am, enWord.getFirstMean().getMeanStr(), TimeUtil.timeByPattern(decodeString(24, 34, 15428))));
                }
            }
            WordStore.saveEnWordList(enWords);
            // On the last word the session ends; otherwise mIndex moves on and the next question
            // is drawn.
            if (mIndex == sWordByIds.size() - 1) {
                // Type 1 opens the summary first; both types then close this screen
                switch (sType) {
                    case 1:
                        CompletedActivity.sAllList = sWordByIds;
                        CompletedActivity.sNewList = mNewList;
                        CompletedActivity.sEnWordList = mEnWordList;
                        startActivity(CompletedActivity.class);
                    case 2:
                        finish();
                        break;
                }
            } else {
                mIndex++;
                getStudyData(sWordByIds);
            }
        } else if (id == R.id.llPhAm) {
            // Pronunciation needs the network; without it, only a toast appears.
            if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                ToastUtils.showShort(R.string.ed_net_exception);
            } else {
                Pronouncer.getInstance().playByAm(sWordByIds.get(mIndex).word_name);
            }
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_learn_word;
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int position) {
        // One answer per word: taps are ignored until the previous choice has been processed.
        if (mPendingRunnable != null) return;
        EnWord enWord = mLearnWordAdapter.getItem(position);
        // Marks the tapped entry and redraws only that row, so the choice stays visible during the
        // delay.
        enWord.setSelected(true);
        mLearnWordAdapter.notifyItemChanged(position);
        mPendingRunnable = new Runnable() {
            private final short[] encodedStrings = new short[]{
                    -24463, -24463, -24463, -24463, -24539, -24507, -24507, -24539,
                    -24468, -24468
            };

            // Decodes an XOR-obfuscated string from this runnable's own table.
            private String decodeString(int i, int i2, int i3) {
                char[] ds = new char[i2 - i];
                for (int start = 0; start < i2 - i; start++) {
                    ds[start] = (char) (encodedStrings[i + start] ^ i3);
                }
                return new String(ds);
            }

            @Override
            public void run() {
                // Cleared first so taps on the next question are accepted again.
                mPendingRunnable = null;
                EnWord word = sWordByIds.get(mIndex);
                // Every answered word is kept here, whether the choice was right or wrong.
                mEnWordList.add(word);
                sDayLearnRec.addLearnedWordId(word.id);
                LearnRecLogger.saveDayLearnRec(sDayLearnRec);
                // A wrong choice (the tapped item not equal to the current word) adds the current
                // word to the history store, once per name.
                if (!enWord.equals(word)) {
                    List<EnWordBean> enWords = WordStore.getEnWordHistory();
                    if (AppUtils.isNullOrEmpty(enWords)) {
                        enWords = new ArrayList<>();
                        enWords.add(new EnWordBean(word.word_name, word.ph_am, word.getFirstMean().getMeanStr(), TimeUtil.timeByPattern(decodeString(0, 10, -24568))));
                    } else {
                        boolean flag = false;
                        for (int i = 0; i < enWords.size(); i++) {
                            if (enWords.get(i).getName().equals(word.word_name)) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            enWords.add(new EnWordBean(word.word_name, word.ph_am, word.getFirstMean().getMeanStr(), TimeUtil.timeByPattern(decodeString(0, 10, -24568))));
                        }
                    }
                    WordStore.saveEnWordHistory(enWords);
                }
                // Same ending as the ivNO path: the last word ends the session, otherwise the next
                // question is loaded.
                if (mIndex == sWordByIds.size() - 1) {
                    // Type 1 opens the summary first; both types then close this screen
                    switch (sType) {
                        case 1:
                            CompletedActivity.sAllList = sWordByIds;
                            CompletedActivity.sNewList = mNewList;
                            CompletedActivity.sEnWordList = mEnWordList;
                            startActivity(CompletedActivity.class);
                        case 2:
                            finish();
                            break;
                    }
                } else {
                    mIndex++;
                    getStudyData(sWordByIds);
                }
            }
        };
        // The 800 ms delay lets the marked choice stay on screen before the next word replaces it.
        mHandler.postDelayed(mPendingRunnable, 800);
    }

}
