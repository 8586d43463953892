package com.kwad.sdk.core.video.videoview;

import android.content.Context;
import android.widget.FrameLayout;

import com.kwad.components.core.video.VideoPlayController;

/**
 * The view an ad's video plays in; it holds the player (no decoder runs here, see
 * VideoPlayController).
 */
public class AdVideoPlayerView extends FrameLayout {
    private VideoPlayController player;

    public AdVideoPlayerView(Context context) {
        super(context);
    }

    public AdVideoPlayerView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(VideoPlayController player) {
        this.player = player;
    }

    public VideoPlayController getPlayer() {
        return player;
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
