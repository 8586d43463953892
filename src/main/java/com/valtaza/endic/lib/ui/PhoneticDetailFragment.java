/*
 * Shows one phonetic symbol's detail page: its title, image, description and a list of sample
 * words, with previous and next buttons that step through symbols via PhoneticSelector. initView
 * reads the symbol from the fragment arguments, looks up its PhoneticDetail through
 * PhoneticProvider and fills the views with updateViewContent; previous and next repeat that
 * lookup for the neighbouring symbol. Two audio paths share the fragment: the voice icon plays the
 * symbol through EnAudioPlayer and swaps in a playing GIF, while a sample row's voice icon plays
 * that word through Pronouncer and highlights the row. Both players are obtained lazily on first
 * use and dropped when the view is destroyed.
 */
package com.valtaza.endic.lib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnAudioPlayer;
import com.valtaza.endic.lib.model.PhoneticProvider;
import com.valtaza.endic.lib.model.PhoneticSelector;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.PhoneticDetail;

import databinding.FragmentEdPhoneticDetailBinding;

import adapter.WordSampleAdapter;

import base.BaseAdapter;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.sound.SimpleAudioPlayer;
import stark.common.basic.utils.FastClickUtil;

/**
 * 音标详情
 */
public class PhoneticDetailFragment extends BaseNoModelFragment<FragmentEdPhoneticDetailBinding> {

    /**
     * Symbol currently shown; navigation and the hasPre/hasNext checks are keyed on it, so it must
     * change together with mCurShowPhoneticDetail.
     */
    private String mCurShowPhonetic;
    private PhoneticDetail mCurShowPhoneticDetail;
    private WordSampleAdapter mWordSampleAdapter;

    /**
     * Obtained on the first symbol playback and set back to null in stopPhoneticAudio, so the
     * first click after that attaches the listener again.
     */
    private EnAudioPlayer mAudioPlayer;
    private Pronouncer mPronouncer;
    /**
     * Sample word most recently requested; the Pronouncer listener compares it with the adapter's
     * selectedSample to decide which row to highlight.
     */
    private PhoneticDetail.WordSample mPlayingWord;

    /**
     * Stores the symbol in the fragment's argument bundle, which the fragment keeps when it is
     * re-created.
     */
    public static PhoneticDetailFragment newInstance(String phonetic) {
        PhoneticDetailFragment fragment = new PhoneticDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(decryptString(0, 4, 3432), phonetic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.eventContainer);
        Bundle bundle = getArguments();
        // Without arguments or with an empty symbol, the method returns before any listener or the
        // adapter is set, so the page stays empty and the buttons do nothing.
        if (bundle == null) {
            return;
        }
        mCurShowPhonetic = bundle.getString(decryptString(6, 10, 5613));
        if (TextUtils.isEmpty(mCurShowPhonetic)) {
            return;
        }
        // Later code reads the returned detail's fields without a null check, so the provider must
        // know every symbol that reaches this point.
        mCurShowPhoneticDetail = PhoneticProvider.getPhoneticDetail(mCurShowPhonetic);
        mDataBinding.ivVoice.setOnClickListener(this);
        mDataBinding.btnPre.setOnClickListener(this);
        mDataBinding.btnNext.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mDataBinding.rvWordSample.setLayoutManager(linearLayoutManager);
        mWordSampleAdapter = new WordSampleAdapter();
        // Only the voice icon inside each sample row reports child clicks, which arrive in
        // onItemChildClick.
        mWordSampleAdapter.addChildClickViewIds(R.id.ivVoice);
        mWordSampleAdapter.setOnItemChildClickListener(this);
        mDataBinding.rvWordSample.setAdapter(mWordSampleAdapter);

        updateViewContent(mCurShowPhoneticDetail);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_ed_phonetic_detail;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both player references are dropped, so the next view instance obtains the players and
        // attaches its own listeners again.
        stopPhoneticAudio();
        stopWordAudio();
    }

    @Override
    public void onClickCallback(View v) {
        if (v == mDataBinding.ivVoice) {
            // Only the symbol voice icon is throttled by FastClickUtil; the previous and next
            // buttons are not.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            playPhoneticAudio();
        } else if (v == mDataBinding.btnPre) {
            previous();
        } else if (v == mDataBinding.btnNext) {
            next();
        }
    }

    @Override
    public void onItemChildClick(BaseAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // The position comes from the adapter's click, so getItem returns the sample of the tapped
        // row.
        playWordAudio(mWordSampleAdapter.getItem(position));
    }

    /**
     * Asks PhoneticSelector for the symbol before the current one; an empty result means there is
     * none and the page stays unchanged.
     */
    private void previous() {
        String pre = PhoneticSelector.getInstance().getPre(mCurShowPhonetic);
        if (TextUtils.isEmpty(pre)) {
            return;
        }
        mCurShowPhonetic = pre;
        mCurShowPhoneticDetail = PhoneticProvider.getPhoneticDetail(pre);
        updateViewContent(mCurShowPhoneticDetail);
    }

    private void next() {
        String next = PhoneticSelector.getInstance().getNext(mCurShowPhonetic);
        if (TextUtils.isEmpty(next)) {
            return;
        }
        mCurShowPhonetic = next;
        mCurShowPhoneticDetail = PhoneticProvider.getPhoneticDetail(next);
        updateViewContent(mCurShowPhoneticDetail);
    }

    private void updateViewContent(PhoneticDetail phoneticDetail) {
        // Scrolls back to the top so the newly chosen symbol's content starts from its heading.
        mDataBinding.scrollView.scrollTo(0, 0);
        // The title is wrapped between two one-character strings built by decryptString from
        // indices 4 to 5 and 5 to 6.
        mDataBinding.tvPhonetic.setText(new StringBuilder()
                .append(decryptString(4, 5, -31604))
                .append(phoneticDetail.title).append(decryptString(5, 6, -27568)).toString());
        // The image is looked up by the detail's id rather than by its title.
        mDataBinding.ivPhonetic.setImageBitmap(PhoneticProvider.getPhoneticImg(phoneticDetail.id));
        mDataBinding.tvDesc.setText(phoneticDetail.desc);
        // setNewInstance replaces the sample list with the new symbol's words.
        mWordSampleAdapter.setNewInstance(phoneticDetail.wordBeans);

        // The enabled states are computed from mCurShowPhonetic, so it must already hold the new
        // symbol here, as previous and next ensure by assigning it first.
        boolean hasPre = PhoneticSelector.getInstance().hasPre(mCurShowPhonetic);
        boolean hasNext = PhoneticSelector.getInstance().hasNext(mCurShowPhonetic);
        mDataBinding.btnPre.setEnabled(hasPre);
        mDataBinding.btnNext.setEnabled(hasNext);
    }

    private void playPhoneticAudio() {
        // The listener is attached once per player reference; every later click only calls
        // playPhonetic.
        if (mAudioPlayer == null) {
            mAudioPlayer = EnAudioPlayer.getInstance();
            mAudioPlayer.setListener(new SimpleAudioPlayer.IListener() {
                @Override
                public void onPlayErr() {
                    // A failed playback restores the idle icon just as a finished one does.
                    onPlayEnd();
                }

                @Override
                public void onPlayStart() {
                    // Callbacks can arrive after the fragment is detached; the isAdded check keeps
                    // them from touching the views then.
                    if (!isAdded()) {
                        return;
                    }
                    Glide.with(mDataBinding.ivVoice)
                            .asGif()
                            .load(R.drawable.ic_ed_playing)
                            .into(mDataBinding.ivVoice);
                }

                @Override
                public void onPlayEnd() {
                    if (!isAdded()) {
                        return;
                    }
                    mDataBinding.ivVoice.setImageResource(R.drawable.ic_ed_voice_s);
                }
            });
        }
        // Plays by the detail's title, so the sound follows whatever mCurShowPhoneticDetail holds
        // at click time.
        mAudioPlayer.playPhonetic(mCurShowPhoneticDetail.title);
    }

    private void playWordAudio(PhoneticDetail.WordSample word) {
        // Stored before playback so that onPlayStart highlights this word even when the listener
        // was attached on an earlier tap.
        mPlayingWord = word;
        if (mPronouncer == null) {
            mPronouncer = Pronouncer.getInstance();
            mPronouncer.setListener(new Pronouncer.PlayListener() {

                @Override
                public void onPlayStart() {
                    // Redraws the list only when the highlighted sample changes; for example,
                    // tapping the row that is already highlighted triggers no redraw on start.
                    if (mWordSampleAdapter.selectedSample != mPlayingWord) {
                        mWordSampleAdapter.selectedSample = mPlayingWord;
                        mWordSampleAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPlayErr() {
                    // Error and completion both clear the highlight, and both skip the redraw when
                    // nothing is highlighted.
                    if (mWordSampleAdapter.selectedSample != null) {
                        mWordSampleAdapter.selectedSample = null;
                        mWordSampleAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPlayComplete() {
                    if (mWordSampleAdapter.selectedSample != null) {
                        mWordSampleAdapter.selectedSample = null;
                        mWordSampleAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        mPronouncer.playByEn(mPlayingWord.content);
    }

    private void stopPhoneticAudio() {
        if (mAudioPlayer != null) {
            // The symbol player is released while the word player is only stopped; both references
            // are set to null afterwards.
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }

    private void stopWordAudio() {
        if (mPronouncer != null) {
            mPronouncer.stop();
            mPronouncer = null;
        }
    }

    private static short[] encryptedStrings = {3340, 3337, 3356, 3337, -31529, -27635, 5513, 5516, 5529, 5516};

    /**
     * Builds a string of endIndex - startIndex characters by XORing each entry of encryptedStrings
     * in [startIndex, endIndex) with xorKey and keeping the low 16 bits as a char; for example,
     * (0, 4, key) yields four characters. Indices outside the array throw
     * ArrayIndexOutOfBoundsException.
     */
    private static String decryptString(int startIndex, int endIndex, int xorKey) {
        char[] decryptedChars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            decryptedChars[i] = (char) (encryptedStrings[startIndex + i] ^ xorKey);
        }
        return new String(decryptedChars);
    }
}
