/*
 * Shows one category of words, picked by a WordListType, in a RecyclerView list with a word-count
 * label and an empty view. The type and title travel in the fragment arguments and are restored in
 * onAttach, and the type is handed to both the adapter and WordListPresenter. The presenter
 * reports the count through onGetWordsNum and a finished clear through onDataCleared, while the
 * host activity calls clearAllData, which asks for confirmation first. Row taps play the word,
 * toggle its selected state or open the explain screen, whose result can drop a word from a
 * starred list.
 */
package com.valtaza.endic.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.ui.constant.WordListType;

import binding.WordListFragmentBinding;

import adapterbase.BaseAdapter;

import adapter.WordListAdapter;

import adapterlistener.ItemChildClickListener;

import stark.common.basic.base.BaseMvpFragment;
import stark.common.basic.base.IView;
import stark.common.basic.utils.DialogUtil;

public class WordListFragment extends BaseMvpFragment<WordListPresenter, WordListFragmentBinding> implements WordListView {

    /**
     * Request code for the explain screen; onActivityResult handles only this code.
     */
    private static final int REQ_LISTEN_STAR = 1;
    private static final String ARG_TYPE = "list_type";
    private static final String ARG_TITLE = "list_title";

    /**
     * Tab label read by the host's pager adapter.
     */
    private String title;
    /**
     * Stays ALL until newInstance or onAttach sets it.
     */
    private WordListType mListType = WordListType.ALL;
    private WordListAdapter mAdapter;

    /**
     * Confirmation text for clearing. It is the learned-words message unless the type is STARED or
     * ERR, which each have their own message.
     */
    private String getContent() {
        String content = getString(R.string.ed_clear_all_learned);
        switch (mListType) {
            case STARED:
                content = getString(R.string.ed_clear_all_stared);
                break;
            case ERR:
                content = getString(R.string.ed_clear_all_err);
                break;
        }
        return content;
    }

    /**
     * Title and type are set on fields and in the arguments before the fragment is attached.
     * createPresenter() reads mListType, so the type must already be set here.
     */
    public static WordListFragment newInstance(WordListType type, String title) {
        WordListFragment f = new WordListFragment();
        f.title = title;
        f.mListType = type;
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putString(ARG_TITLE, title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // A fragment recreated by the system keeps only its arguments, so both fields are read
        // back here, before the base class's own attach work runs.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARG_TITLE);
            mListType = (WordListType) args.getSerializable(ARG_TYPE);
        }
        super.onAttach(context);
    }

    @Override
    public void initView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        mDataBinding.rvWord.setLayoutManager(lm);
        mDataBinding.rvWord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row gets a 10 dp bottom gap, converted to pixels each time an offset is
                // requested.
                int interval = utils.DpConverter.dpToPx(10.0F);
                outRect.set(0, 0, 0, interval);
            }
        });
        WordListAdapter adapter = new WordListAdapter(mListType);
        // Only these three child views report taps to the listener below.
        adapter.addChildClickViewIds(R.id.tvWord, R.id.flMean, R.id.ivShow);
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter adp, View view, int pos) {
                EnWord word = adapter.getItem(pos);
                int id = view.getId();
                if (id == R.id.tvWord) {
                    // Tapping the word passes its word_name to Pronouncer's playByEn.
                    Pronouncer.getInstance().playByEn(word.word_name);
                } else if (id == R.id.flMean) {
                    // Flips the row's selected flag and redraws only that row, so the adapter can
                    // bind the new state.
                    word.setSelected(!word.isSelected());
                    adp.notifyItemChanged(pos);
                } else if (id == R.id.ivShow) {
                    // Passes the fragment and REQ_LISTEN_STAR, the code that onActivityResult
                    // checks.
                    LookExplainActivity.start(WordListFragment.this, word, REQ_LISTEN_STAR);
                }
            }
        });
        // Kept for onActivityResult, clearAllData and onDataCleared.
        mAdapter = adapter;
        // The first page is requested before the adapter is attached to the list.
        adapter.reqFirstPageData(null);
        mDataBinding.rvWord.setAdapter(adapter);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_ed_word_list;
    }

    @Override
    public WordListPresenter createPresenter() {
        // Depends on mListType already being set by newInstance or onAttach.
        return new WordListPresenter(mListType);
    }

    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public void initData() {
        // Only the count is asked of the presenter here; the rows come from the adapter's own
        // request in initView.
        mPresenter.getWordsNum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_LISTEN_STAR:
                if (data == null) {
                    break;
                }
                EnWord word = (EnWord) data.getSerializableExtra(decodeString(0,4,-24957));
                if (word == null) {
                    break;
                }
                // Only a starred list drops the returned word; other lists keep it.
                if (mListType != WordListType.STARED) {
                    break;
                }
                if (mAdapter != null) {
                    // The word is removed locally and the label is refreshed from the rows left,
                    // with no reload; for example, 8 rows become 7 and the label shows 7.
                    mAdapter.remove(word);
                    onGetWordsNum(mAdapter.getRealDataCount(), mListType);
                }
                break;
        }
    }

    public WordListType getListType() {
        return mListType;
    }

    public void clearAllData() {
        // With nothing to clear, no dialog is shown.
        if (mAdapter == null || mAdapter.getRealDataCount() == 0) {
            return;
        }
        String cancel = getString(R.string.cancel);
        String confirm = getString(R.string.confirm);
        DialogUtil.asConfirm(getContext(), getString(R.string.ed_tip), getContent(), cancel, confirm, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The clearing is left to the presenter; onDataCleared is the view callback that
                // empties the rows.
                mPresenter.clearAllDataByType();
            }
        }, null, false);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onDataCleared() {
        mAdapter.setNewInstance(null);
    }

    @Override
    public void onGetWordsNum(int num, WordListType type) {
        // The count is formatted into ed_word_count_fmt, and the empty view shows only when num is
        // zero or less.
        mDataBinding.tvWordCount.setText(getString(R.string.ed_word_count_fmt, num));
        mDataBinding.emptyView.setVisibility(num > 0 ? View.GONE : View.VISIBLE);
    }

    private final static short[] encodedChars = {-24857, -24862, -24841, -24862};
    /**
     * Same XOR scheme as elsewhere: each short in the range is XOR-ed with mask and kept as a
     * char.
     */
    private static String decodeString(int beginIndex, int endIndex, int mask) {
        char[] charArray = new char[endIndex - beginIndex];
        for (int i = 0; i < endIndex - beginIndex; i++) {
            charArray[i] = (char) (encodedChars[beginIndex + i] ^ mask);
        }
        return new String(charArray);
    }
}
