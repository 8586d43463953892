/*
 * Shows two phonetic symbols side by side with the text comparing them, and plays either symbol's
 * sound when its view is tapped. The PhoneticCompare arrives in the fragment arguments from
 * newInstance and is read in initView. Playback goes through one EnAudioPlayer obtained on the
 * first tap, whose listener swaps the tapped speaker icon between an animated GIF and a still
 * image. The player is released when the view is destroyed.
 */
package com.valtaza.endic.lib.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnAudioPlayer;
import com.valtaza.endic.lib.model.bean.PhoneticCompare;

import databinding.FragmentEdPhoneticCompareDetailBinding;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.sound.SimpleAudioPlayer;

public class PhoneticCompareDetailFragment extends BaseNoModelFragment<FragmentEdPhoneticCompareDetailBinding> {

    private static short[] ENCODED = {5671, 5666, 5687, 5666, 5060, 5057, 5076, 5057, 3982, 1747};

    /**
     * Set only in initView after a non-null compare is found, before any click listener is
     * attached, so onClickCallback never sees it null.
     */
    private PhoneticCompare mPhoneticCompare;

    private EnAudioPlayer mAudioPlayer;

    /**
     * The icon that belongs to the most recent playback; the player listener always reads this
     * field, not a captured value.
     */
    private ImageView mIvPlayingView;

    // Rebuilds the string stored in ENCODED[start, end) by XOR with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public static PhoneticCompareDetailFragment newInstance(PhoneticCompare compare) {
        PhoneticCompareDetailFragment fragment = new PhoneticCompareDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(decode(0, 4, 5699), compare);
        fragment.setArguments(args);
        return fragment;
    }

    private void playAudio(String word, ImageView ivPlayingView) {
        // Switching to the other symbol first resets the old icon to its still image, so only one
        // icon can look as if it is playing.
        if (mIvPlayingView != null && mIvPlayingView != ivPlayingView) {
            mIvPlayingView.setImageResource(R.drawable.ic_ed_voice_s);
        }
        mIvPlayingView = ivPlayingView;
        // The listener is attached only once, on the first play; later taps reuse it, and it finds
        // the right icon through mIvPlayingView.
        if (mAudioPlayer == null) {
            mAudioPlayer = EnAudioPlayer.getInstance();
            mAudioPlayer.setListener(new SimpleAudioPlayer.IListener() {
                @Override
                public void onPlayStart() {
                    // Callbacks can arrive after the fragment has left its activity, and touching
                    // the view then would act on a dead screen.
                    if (!isAdded()) {
                        return;
                    }
                    Glide.with(mIvPlayingView).asGif().load(R.drawable.ic_ed_playing).into(mIvPlayingView);
                }

                @Override
                public void onPlayEnd() {
                    if (!isAdded()) {
                        return;
                    }
                    mIvPlayingView.setImageResource(R.drawable.ic_ed_voice_s);
                }

                @Override
                public void onPlayErr() {
                    // A playback error resets the icon in the same way as a normal end.
                    onPlayEnd();
                }
            });
        }
        mAudioPlayer.playPhonetic(word);
    }

    private void stopAudio() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.eventContainer);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        PhoneticCompare compare = (PhoneticCompare) args.getSerializable(decode(4, 8, 5024));
        if (compare == null) {
            return;
        }
        mPhoneticCompare = compare;
        // Each symbol title is wrapped in the one-character prefix from decode(8, 9) and the
        // one-character suffix from decode(9, 10).
        mDataBinding.tvPhonetic1.setText(decode(8, 9, 4053) + compare.phonetic1.title + decode(9, 10, 1678));
        mDataBinding.tvPhonetic2.setText(decode(8, 9, 4053) + compare.phonetic2.title + decode(9, 10, 1678));
        mDataBinding.tvCompareContent.setText(compare.compareContent);

        mDataBinding.phonetic1View.setOnClickListener(this);
        mDataBinding.phonetic2View.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        if (v == mDataBinding.phonetic1View) {
            playAudio(mPhoneticCompare.phonetic1.title, mDataBinding.ivVoice1);
        } else if (v == mDataBinding.phonetic2View) {
            playAudio(mPhoneticCompare.phonetic2.title, mDataBinding.ivVoice2);
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_ed_phonetic_compare_detail;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that no sound keeps playing once the views are gone.
        stopAudio();
    }
}
