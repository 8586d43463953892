/*
 * Runs a multiple-choice quiz over the static word list sWordByIds, starting at mIndex, and
 * records wrong answers in WordStore. getStudyData fills one question: the word, its phonetic, and
 * four shuffled options. A tap marks the chosen option. After 800 ms a runnable updates the stored
 * history: a wrong answer adds the word and a right one removes it. It then either loads the next
 * word or, after the last one, finishes with RESULT_OK. The caller must set both static fields
 * before launch, because initData reads them right away.
 */
package flc.ast.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import adapter2.WordSelectAdapter;

import app.util.AppUtils;

import flc.ast.BaseAc;
import flc.ast.bean.EnWordBean;

import java.util.ArrayList;
import java.util.List;

import quickadapter.BaseAdapter;

import app.databinding2.ActivityWrongWordBinding;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RandomUtil;
import stark.common.basic.utils.TimeUtil;

import store.WordStore;

public class WrongWordActivity extends BaseAc<ActivityWrongWordBinding> {
    /**
     * Filled by the caller before the activity starts; the quiz walks it from mIndex up to its
     * last element.
     */
    public static List<EnWord> sWordByIds;
    /**
     * Index of the current question in sWordByIds; it is static, so the caller sets it together
     * with sWordByIds before launch.
     */
    public static int mIndex;
    private static short[] encodedStrings = {-10683, -12863, -15137};
    private WordSelectAdapter mLearnWordAdapter;
    /**
     * True from a tap until the delayed handling ends, so taps during the pause are ignored; it
     * stays true when the last word finishes the activity.
     */
    private boolean mWaiting;

    private void getStudyData(List<EnWord> wordByIds) {
        // Progress is the one-based position, a decoded separator, then the total, e.g. mIndex 2
        // with 10 words gives 3, separator, 10.
        mDataBinding.tvNum.setText((mIndex + 1) + decodeString(0, 1, -10646) + wordByIds.size());
        mDataBinding.tvWord.setText(wordByIds.get(mIndex).word_name);
        mDataBinding.tvPhonetic.setText(decodeString(1, 2, -12902) + wordByIds.get(mIndex).ph_am + decodeString(2, 3, -15230));
        // the current word plus the three words with the following ids as answer options
        List<EnWord> enWordList = new ArrayList<>();
        enWordList.add(wordByIds.get(mIndex));
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ids.add(wordByIds.get(mIndex).id + i);
        }
        // The neighbouring ids may not exist, so fewer than three words, or null, can come back.
        List<EnWord> randomList = EnDbHelper.getWordByIds(ids);
        if (randomList != null) {
            enWordList.addAll(randomList);
        }
        // too few options: fill up with the first words of the dictionary
        if (enWordList.size() < 4) {
            ids.clear();
            // Requests ids 1 up to the shortfall; e.g. with only two options so far it asks for
            // ids 1 and 2 to reach four.
            for (int i = 1; i <= 4 - enWordList.size(); i++) {
                ids.add(i);
            }
            enWordList.addAll(EnDbHelper.getWordByIds(ids));
        }
        // The options are shuffled so the correct word is not always first; selectedWord hands the
        // right answer to the adapter.
        mLearnWordAdapter.setList(RandomUtil.randomSortList(enWordList));
        mLearnWordAdapter.selectedWord = wordByIds.get(mIndex);
    }

    /**
     * Builds a string by XORing each stored value from start up to, but not including, end with
     * key, one char per value.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void initData() {
        getStudyData(sWordByIds);
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.event1Container);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.llPhAm.setOnClickListener(this);
        mDataBinding.rvWord.setLayoutManager(new LinearLayoutManager(mContext));
        mLearnWordAdapter = new WordSelectAdapter();
        mDataBinding.rvWord.setAdapter(mLearnWordAdapter);
        mLearnWordAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.ivBack:
                    onBackPressed();
                    break;
                default:
                    super.onClick(v);
                    break;
            }
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_wrong_word;
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.llPhAm) {
            // Pronunciation needs the network, so without a connection only a toast is shown.
            if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                ToastUtils.showShort(R.string.ed_net_exception);
                return;
            }
            Pronouncer.getInstance().playByAm(sWordByIds.get(mIndex).word_name);
        }
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int position) {
        if (mWaiting) {
            return;
        }
        mWaiting = true;
        final EnWord item = mLearnWordAdapter.getItem(position);
        item.setSelected(true);
        mLearnWordAdapter.notifyItemChanged(position);
        // The delay keeps the marked option visible before the history changes and the next word
        // loads; the Handler posts back to the thread that created it.
        new Handler().postDelayed(new Runnable() {
            // A separate table used only by this runnable's decodeString, for the date pattern
            // below.
            private static short[] encodedStrings = {-20428, -20428, -20428, -20428, -20384, -20480, -20480, -20384, -20439, -20439};

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void run() {
                // The activity may have closed during the delay, so then nothing is stored or
                // shown.
                if (isFinishing()) {
                    return;
                }
                EnWord enWord = sWordByIds.get(mIndex);
                List<EnWordBean> enWordBeans = WordStore.getEnWordHistory();
                // With no stored history a fresh list is used, so the add below has a target.
                if (AppUtils.isNullOrEmpty(enWordBeans)) {
                    enWordBeans = new ArrayList<>();
                }
                // a wrong answer keeps the word in the stored list, a right one removes it
                if (!item.equals(enWord)) {
                    // pos becomes true when an entry with the same name exists, so a word is never
                    // stored twice.
                    boolean pos = false;
                    for (EnWordBean enWordBean : enWordBeans) {
                        if (enWordBean.getName().equals(enWord.word_name)) {
                            pos = true;
                            break;
                        }
                    }
                    if (!pos) {
                        // New entries carry the name, the phonetic, the first meaning and the
                        // current time formatted with a decoded pattern.
                        enWordBeans.add(new EnWordBean(enWord.word_name, enWord.ph_am,
                                enWord.getFirstMean().getMeanStr(), TimeUtil.timeByPattern(decodeString(0, 10, -20403))));
                    }
                } else {
                    for (int i = 0; i < enWordBeans.size(); i++) {
                        if (enWord.word_name.equals(enWordBeans.get(i).getName())) {
                            enWordBeans.remove(i);
                            // Stepping back after a removal rechecks the shifted element, so every
                            // entry with that name is dropped.
                            i--;
                        }
                    }
                }
                WordStore.saveEnWordHistory(enWordBeans);
                // After the last word the caller gets RESULT_OK and the activity closes; otherwise
                // the lock is released and the next word is shown.
                if (mIndex == sWordByIds.size() - 1) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                mWaiting = false;
                mIndex += 1;
                getStudyData(sWordByIds);
            }
        }, 800);
    }
}
