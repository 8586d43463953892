package com.kwad.components.ad.reward.playable;

import android.content.Context;

import com.kwad.components.ad.reward.listener.PlayableStateListener;
import com.kwad.sdk.R;
import com.kwad.sdk.utils.ToastUtil;

/**
 * Answers an action-bar request for the playable page that can't be met yet: the user is told
 * the game is still loading.
 */
public class PlayableActionBarListener implements PlayableStateListener {
    private final Context context;

    public PlayableActionBarListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPlayableNotReady() {
        ToastUtil.showToast(context, context.getString(R.string.ksad_playable_not_ready));
    }
}
