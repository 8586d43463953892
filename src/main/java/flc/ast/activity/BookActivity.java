package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import java.util.ArrayList;
import java.util.List;

import adapter2.WordListAdapter;
import app.databinding2.ListBindingBase;
import app.util.AppUtils;
import flc.ast.BaseAc;
import flc.ast.bean.EnWordBean;
import quickadapter.BaseAdapter;
import stark.common.basic.utils.FastClickUtil;
import store.WordStore;

/**
 * The new-word book (sIsNew) or the wrong-word book: the stored words with the day each was added;
 * a word tapped starts NewWordActivity, or the WrongWordActivity quiz, at that word.
 */
public class BookActivity extends BaseAc<ListBindingBase> {
    public static boolean sIsNew;
    private WordListAdapter mAdapter;
    private List<EnWordBean> mWords;

    @Override
    public int onCreate() {
        return R.layout.activity_book;
    }

    @Override
    public void initView() {
        getStartEvent5(mDataBinding.event5Container);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvTitle.setText(sIsNew ? R.string.word_book_new : R.string.word_book_wrong);
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WordListAdapter();
        mAdapter.showTime = true;
        mDataBinding.rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the study screens change the lists, so they are read again each time this shows
        mWords = sIsNew ? WordStore.getEnWordList() : WordStore.getEnWordHistory();
        if (mWords == null) {
            mWords = new ArrayList<>();
        }
        mAdapter.setList(mWords);
        mDataBinding.tvNoData.setVisibility(mWords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int position) {
        if (sIsNew) {
            NewWordActivity.sWordByIds = mWords;
            NewWordActivity.mIndex = position;
            startActivity(NewWordActivity.class);
            return;
        }
        // the quiz works on the dictionary's words: each stored word is looked up by its name
        List<EnWord> words = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < mWords.size(); i++) {
            EnWord word = findWord(mWords.get(i).getName());
            if (word == null) {
                continue;
            }
            if (i == position) {
                index = words.size();
            }
            words.add(word);
        }
        if (AppUtils.isNullOrEmpty(words)) {
            return;
        }
        WrongWordActivity.sWordByIds = words;
        WrongWordActivity.mIndex = index;
        startActivity(WrongWordActivity.class);
    }

    private static EnWord findWord(String name) {
        for (EnWord word : EnDbHelper.getWordsByKey(name, 0, 10)) {
            if (word.word_name.equals(name)) {
                return word;
            }
        }
        return null;
    }
}
