/*
 * Shows the letter list in a two-column grid and plays a letter's sound when its cell is tapped.
 * Playback goes through the shared EnAudioPlayer. Its listener highlights the letter being played
 * on start and clears the highlight when playback ends or fails. The player is released when the
 * fragment's view is destroyed.
 */
package com.valtaza.endic.lib.ui;

import android.view.View;

import adapter.LetterAdapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnAudioPlayer;
import com.valtaza.endic.lib.model.LetterProvider;
import com.valtaza.endic.lib.model.bean.Letter;

import databinding.LetterFragmentBinding;

import recycler.BaseAdapter;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.sound.SimpleAudioPlayer;

public class LetterFragment extends BaseNoModelFragment<LetterFragmentBinding> {

    public LetterAdapter mLetterAdapter;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.container);

        // Two columns, with the adapter also given 2. The full letter list from LetterProvider is
        // loaded once here.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mDataBinding.rvLetter.setLayoutManager(layoutManager);
        mLetterAdapter = new LetterAdapter(2);
        mLetterAdapter.setOnItemClickListener(this);
        mLetterAdapter.setNewInstance(LetterProvider.getLetters());
        mDataBinding.rvLetter.setAdapter(mLetterAdapter);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_ed_letter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the player here stops any letter still sounding once the view is gone.
        stopLetter();
    }

    /**
     * Holds the letter most recently requested; onPlayStart highlights this one, so a quick second
     * tap moves the highlight to the newer letter.
     */
    private Letter mPlayingLetter;
    private EnAudioPlayer mAudioPlayer;

    private void playLetter(Letter letter) {
        mPlayingLetter = letter;
        // The shared player and its listener are set up on the first play and reused afterwards.
        // Passing null to selectLetter clears the highlight on end or error.
        if (mAudioPlayer == null) {
            mAudioPlayer = EnAudioPlayer.getInstance();
            mAudioPlayer.setListener(new SimpleAudioPlayer.IListener() {
                @Override
                public void onPlayEnd() {
                    mLetterAdapter.selectLetter(null);
                }

                @Override
                public void onPlayErr() {
                    mLetterAdapter.selectLetter(null);
                }

                @Override
                public void onPlayStart() {
                    mLetterAdapter.selectLetter(mPlayingLetter);
                }
            });
        }
        mAudioPlayer.playLetter(letter);
    }

    private void stopLetter() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
    }

    @Override
    public void onItemClickCallback(BaseAdapter<?, ?> adapter, View view, int position) {
        Letter letter = mLetterAdapter.getItem(position);
        playLetter(letter);
    }
}
