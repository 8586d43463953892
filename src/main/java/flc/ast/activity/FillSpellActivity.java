/*
 * Runs a fill-in-the-letters quiz over a list of words loaded from a random starting point.
 * getControlData hides a chunk near the middle of the current word and fills a three-column grid
 * with six shuffled choices: the real chunk and five wrong ones. Picking a choice shows the real
 * chunk, and 800 ms later either opens ExplainActivity for a correct pick, or saves the word to
 * history and moves on for a wrong one. An ExplainActivity result of RESULT_OK for request 200
 * also moves on. currentPage, mEnWordLists and mCurRightChar are shared by these paths, and the
 * activity finishes after the last word.
 */
package flc.ast.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnWordLoader;
import com.valtaza.endic.lib.model.bean.EnWord;

import flc.ast.BaseAc;
import flc.ast.bean.EnWordBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import k2.BaseQuickAdapter;

import adapter2.FillWordAdapter;

import app.databinding2.ActivityFillSpellBinding;
import app.util.AppUtils;
import data.LetterSource;
import store.WordStore;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.MathUtil;
import stark.common.basic.utils.RandomUtil;
import stark.common.basic.utils.TimeUtil;

public class FillSpellActivity extends BaseAc<ActivityFillSpellBinding> {

    // XOR-encoded string table
    private static short[] sStringData = {5836, 14769};
    private List<EnWord> mEnWordLists;
    private int currentPage;
    private FillWordAdapter mFillWordAdapter;
    /**
     * The chunk hidden in the current word; it is also set as the adapter's answer.
     */
    private String mCurRightChar;
    /**
     * Set on the first tap, so further taps are ignored until the delayed step clears it.
     */
    private boolean mAdvancePending;

    // Rebuilds a string from its XOR-encoded table entries.
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (sStringData[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_fill_spell;
    }

    @Override
    public void initView() {
        getStartEvent5(mDataBinding.clT);

        mDataBinding.ivBack.setOnClickListener(this);
        // Opens the explanation with the same request code as a correct pick, so returning with
        // RESULT_OK also advances.
        mDataBinding.ivNo.setOnClickListener(v -> {
            ExplainActivity.sEnWord = mEnWordLists.get(currentPage);
            startActivityForResult(new Intent(mContext, ExplainActivity.class), 200);
        });

        currentPage = 0;
        // The list is loaded once; page labels and the finish check use its size.
        mEnWordLists = EnWordLoader.loadAll(MathUtil.randomInt(1, 200), 10);

        mDataBinding.rlSpell.setLayoutManager(new GridLayoutManager(mContext, 3));
        mFillWordAdapter = new FillWordAdapter();
        mDataBinding.rlSpell.setAdapter(mFillWordAdapter);
        mFillWordAdapter.setOnItemClickListener(new n2.OnItemClickListener() {
            // XOR-encoded string table
            private final short[] stringData = {-21626};

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int pos) {
                if (mAdvancePending) return;
                mAdvancePending = true;
                String s = mFillWordAdapter.getItem(pos);
                mFillWordAdapter.selected = s;
                mFillWordAdapter.notifyItemChanged(pos);

                // The placeholder in the shown word is replaced with the real chunk, whichever
                // choice was tapped.
                mDataBinding.tvWord.setText(mDataBinding.tvWord.getText().toString().replace(decodeString(0, 1, -21543), mCurRightChar));

                new Handler().postDelayed(new Runnable() {
                    // XOR-encoded string table
                    private final short[] stringData = {-20454, -20454, -20454, -20454, -20402, -20434, -20434, -20402,
                            -20473, -20473};

                    @Override
                    public void run() {
                        // If the screen is closing, the step stops here and mAdvancePending stays
                        // set.
                        if (isFinishing()) return;
                        mAdvancePending = false;
                        EnWord enWord = mEnWordLists.get(currentPage);
                        // A correct pick does not advance here; onActivityResult does once
                        // ExplainActivity returns RESULT_OK. If the user backs out of that screen,
                        // the same word stays and can be tapped again.
                        if (mFillWordAdapter.correct) {
                            ExplainActivity.sEnWord = enWord;
                            startActivityForResult(new Intent(mContext, ExplainActivity.class), 200);
                        } else {
                            // A wrong pick is added to history only if its name is not already
                            // there; a null or empty history starts a new list.
                            List<EnWordBean> list = WordStore.getEnWordHistory();
                            String time = TimeUtil.timeByPattern(decodeString(0, 10, -20381));
                            if (!AppUtils.isNullOrEmpty(list)) {
                                boolean contain = false;
                                for (EnWordBean bean : list) {
                                    if (bean.getName().equals(enWord.word_name)) {
                                        contain = true;
                                        break;
                                    }
                                }
                                if (!contain) {
                                    list.add(new EnWordBean(enWord.word_name, enWord.ph_am, enWord.getFirstMean().getMeanStr(), time));
                                }
                            } else {
                                list = new ArrayList<>();
                                list.add(new EnWordBean(enWord.word_name, enWord.ph_am, enWord.getFirstMean().getMeanStr(), time));
                            }
                            WordStore.saveEnWordHistory(list);
                            // On the last word the quiz ends; otherwise the next word is shown
                            // without any explanation screen.
                            if (currentPage == mEnWordLists.size() - 1) {
                                finish();
                            } else {
                                currentPage++;
                                getControlData(mEnWordLists, currentPage);
                            }
                        }
                    }

                    // Rebuilds a string from its XOR-encoded table entries.
                    private String decodeString(int start, int end, int key) {
                        // Each entry in the range [start, end) of this runnable's own table is
                        // XORed with key.
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (stringData[start + i] ^ key);
                        }
                        return new String(chars);
                    }
                }, 800);
            }

            // Rebuilds a string from its XOR-encoded table entries.
            private String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (stringData[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    @Override
    public void initData() {
        getControlData(mEnWordLists, currentPage);
    }

    private void getControlData(List<EnWord> enWordList, int position) {
        // The label is the one-based position, a table-decoded separator, then the total, e.g.
        // "3", separator, "10".
        String page = (position + 1) + decodeString(0, 1, 5859) + mEnWordLists.size();
        mDataBinding.tvPage.setText(page);

        String name = enWordList.get(position).word_name;

        // The hidden part sits just left of the middle. "apple" gives index 1 and length 2, hiding
        // "pp". The 9-letter "beautiful" gives index 3 and length 3, hiding "uti". A one-letter
        // name hides its single letter.
        int index = Math.max(0, name.length() / 2 - 1);
        // A two-letter name such as "go" gives index 0 and length 2, so the whole word is hidden.
        int len = Math.min(name.length() > 8 ? 3 : 2, name.length() - index);
        mCurRightChar = name.substring(index, index + len);

        // There is one letter pool per hidden position, and each pool leaves out that position's
        // correct letter so it is not drawn there.
        List<List<String>> listList = new ArrayList<>();
        for (int i = 0; i < mCurRightChar.length(); i++) {
            List<String> letters = new ArrayList<>(LetterSource.LETTERS);
            letters.remove(String.valueOf(mCurRightChar.charAt(i)));
            listList.add(letters);
        }

        // replace hides every occurrence of the chunk. For "banana" the chunk is "na" (index 2,
        // length 2), so both "na"s turn into placeholders.
        mDataBinding.tvWord.setText(name.replace(mCurRightChar, decodeString(1, 2, 14830)));

        List<String> letterLists = new ArrayList<>();
        letterLists.add(mCurRightChar);
        //获取五个错误答案
        Random random = new Random();
        // Each drawn letter is removed from its pool, so across the five wrong choices no letter
        // repeats at the same position. Each pool therefore needs at least five letters.
        for (int i = 0; i < 5; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < mCurRightChar.length(); j++) {
                List<String> list = listList.get(j);
                int n = random.nextInt(list.size());
                sb.append(list.get(n));
                list.remove(n);
            }
            letterLists.add(sb.toString());
        }

        // The shuffle puts the correct choice at a random cell.
        List<String> stringList = RandomUtil.randomSortList(letterLists);

        mFillWordAdapter.answer = mCurRightChar;
        // The previous selection is cleared before the new list is bound, so the grid starts with
        // nothing marked.
        mFillWordAdapter.selected = null;
        mFillWordAdapter.setList(stringList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 200 moves on, finishing after the last word.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                if (currentPage == mEnWordLists.size() - 1) {
                    finish();
                } else {
                    currentPage++;
                    getControlData(mEnWordLists, currentPage);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }
}
