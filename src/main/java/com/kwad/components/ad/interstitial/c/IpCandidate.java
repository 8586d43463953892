package com.kwad.components.ad.interstitial.c;

import android.app.Dialog;
import android.content.Context;

import com.kwad.components.ad.interstitial.view.InterstitialAdView;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.AdVideoPlayerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interstitial's caller context, shared by its presenters: the ad, the dialog showing it, its
 * card and video view, the app's listener, and whether it was closed.
 */
public class IpCandidate {
    public AdTemplate mAdTemplate;
    public Dialog dialog;
    public InterstitialAdView interstitialView;
    public AdVideoPlayerView videoPlayerView;
    public KsInterstitialAd.AdInteractionListener adInteractionListener;
    /** Set when the app must not hear onAdClosed (the SDK closes the ad itself). */
    public boolean skipCloseCallback;
    private boolean closed;
    private final List<AdFinishListener> finishListeners = new CopyOnWriteArrayList<>();

    public boolean isClosed() {
        return closed;
    }

    /** Records the close once: reported and marked closed. */
    public void reportClose(Context context, AdTemplate adTemplate) {
        if (closed) {
            return;
        }
        closed = true;
        ReportHelper.reportClose(adTemplate, 1);
    }

    public void registerVideoListener(VideoPlayController.PlayProgressListener listener) {
        VideoPlayController player = videoPlayerView == null ? null : videoPlayerView.getPlayer();
        if (player != null) {
            player.addPlayListener(listener);
        }
    }

    public void unregisterVideoListener(VideoPlayController.PlayProgressListener listener) {
        VideoPlayController player = videoPlayerView == null ? null : videoPlayerView.getPlayer();
        if (player != null) {
            player.removePlayListener(listener);
        }
    }

    public void addAdFinishListener(AdFinishListener listener) {
        finishListeners.add(listener);
    }

    /** The ad is over: auto (true) or by the user, with a close type and the video view. */
    public void notifyAdFinished(boolean auto, int closeType, AdVideoPlayerView playerView) {
        for (AdFinishListener listener : finishListeners) {
            listener.onAdFinished(auto, closeType);
        }
    }

    public interface AdFinishListener {
        void onAdFinished(boolean auto, int closeType);
    }
}
