/*
 * Runs an auto-close countdown for an interstitial ad and closes the ad when the countdown reaches
 * zero. onBind reads the shared caller context and computes remainingSeconds. It then either
 * subscribes to video playback progress or posts a self-rescheduling CountdownTask. Both paths
 * feed tickCountdown, which updates the view and, at zero, reports the close, dismisses the dialog
 * and notifies completion. onPause and onResume toggle the task, and onUnbind stops it; onBind
 * must run before onCloseClick, onPlayProgress or onUnbind, since those dereference
 * interstitialModel.
 */
package com.kwad.components.ad.interstitial.c;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ThreadUtils;

public final class InterstitialCountdownPresenter extends AdSessionBase implements com.kwad.components.core.video.VideoPlayController.PlayProgressListener {

    /**
     * Delay in milliseconds between timer ticks; CountdownTask reposts itself with this delay, so
     * the timer path ticks roughly once per second.
     */
    private static long tickInterval = 1000L;
    private static short[] encodedChars = {151, 216, 217, 245, 222, 217, 211, 1372, 1403, 1377, 1392, 1383, 1382, 1377, 1404, 1377,
            1404, 1396, 1401, 1349, 1401, 1396, 1388, 1396, 1399, 1401, 1392, 1349, 1383, 1392, 1382, 1392, 1403, 1377,
            1392, 1383, 2013, 1938, 1939, 1960, 1939, 1951, 1940, 1939, 1945, 188, 155, 129, 144, 135, 134, 129, 156,
            129, 156, 148, 153, 165, 153, 148, 140, 148, 151, 153, 144, 165, 135, 144, 134, 144, 155, 129, 144, 135};
    /**
     * Caller context cast in onBind; it holds the dialog, view, player, listener and close state
     * that every method here reads.
     */
    private IpCandidate interstitialModel;
    private CountdownTask countdownTask;
    /**
     * Starting count in seconds; onPlayProgress subtracts elapsed playback from it, while
     * CountdownTask copies it once and decrements its own copy.
     */
    private int remainingSeconds;
    private AdTemplate mAdTemplate;

    /**
     * Static entry point the inner CountdownTask uses to reach the private tickCountdown.
     */
    public static void applyCountdown(final InterstitialCountdownPresenter presenter, final int seconds) {
        presenter.tickCountdown(seconds);
    }

    /**
     * Releases the player before dismissing the dialog, then calls onAdClosed unless
     * skipCloseCallback is set; callers report the close before calling this.
     */
    private void closeAd() {
        com.kwad.sdk.core.video.videoview.AdVideoPlayerView videoPlayer = interstitialModel.videoPlayerView;
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        interstitialModel.dialog.dismiss();
        final IpCandidate interstitialModel = this.interstitialModel;
        if (!interstitialModel.skipCloseCallback) {
            KsInterstitialAd.AdInteractionListener listener = interstitialModel.adInteractionListener;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    public static long getTickInterval() {
        return tickInterval;
    }

    public static int getRemainingSeconds(final InterstitialCountdownPresenter presenter) {
        return presenter.remainingSeconds;
    }

    /**
     * Nonzero values only refresh the view, including negative ones from playback past the limit;
     * only exactly zero closes. Example: remainingSeconds 5 and progress 5200 ms gives 5 - 5 = 0,
     * so the ad closes.
     */
    private void tickCountdown(final int seconds) {
        final IpCandidate interstitialModel = this.interstitialModel;
        final com.kwad.components.ad.interstitial.view.InterstitialAdView interstitialInfo = interstitialModel.interstitialView;
        if (interstitialInfo == null) {
            return;
        }
        if (seconds != 0) {
            interstitialInfo.updateCountdown(true, seconds);
            return;
        }
        // The isClosed check keeps the close, report and finish notification from running twice,
        // for instance after the user already closed the ad.
        if (!interstitialModel.isClosed()) {
            this.interstitialModel.reportClose(getContext(), this.mAdTemplate);
            this.closeAd();
            this.interstitialModel.notifyAdFinished(true, -1, this.interstitialModel.videoPlayerView);
        }
    }

    /**
     * Builds a string of end - start characters by XORing each entry of encodedChars in [start,
     * end) with key; the result is used only for log tags and messages.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (InterstitialCountdownPresenter.encodedChars[(start + i)] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void onBind() {
        super.onBind();
        String msg = this + decodeString(0, 7, 183);
        AdLogger.debug(decodeString(7, 36, 1301), msg);
        this.interstitialModel = (IpCandidate) getCallerContext();
        this.mAdTemplate = this.interstitialModel.mAdTemplate;
        final AdInfo adInfo = AdTemplateHelper.getAdInfo(this.mAdTemplate);
        final long autoCloseTime = adInfo.adInsertScreenInfo.autoCloseTime;
        if (autoCloseTime > 0L) {
            // The positive template limit caps the configured value. Example: config 5 and
            // autoCloseTime 3 gives 3; autoCloseTime 0 falls through to the config value alone.
            this.remainingSeconds = (int) Math.min(com.kwad.components.ad.interstitial.kwai.InterstitialConfigHelper.getAutoCloseSeconds(adInfo), autoCloseTime);
        } else {
            this.remainingSeconds = com.kwad.components.ad.interstitial.kwai.InterstitialConfigHelper.getAutoCloseSeconds(adInfo);
        }
        final com.kwad.components.ad.interstitial.view.InterstitialAdView interstitialInfo = this.interstitialModel.interstitialView;
        if (interstitialInfo != null) {
            // Shows the countdown with -1 before the first tick or progress update arrives.
            interstitialInfo.updateCountdown(true, -1);
        }
        if (AdInfoHelper.isVideoType(adInfo)) {
            // video ads count down from the playback progress instead of a timer
            this.countdownTask = null;
            this.interstitialModel.registerVideoListener(this);
            return;
        }
        // On the timer path the first tick fires one interval after binding.
        this.countdownTask = new CountdownTask((byte) 0);
        ThreadUtils.postDelayed(this.countdownTask, null, tickInterval);
    }

    @Override
    public final void onCloseClick() {
        if (!this.interstitialModel.isClosed()) {
            this.interstitialModel.reportClose(this.getContext(), this.mAdTemplate);
            closeAd();
        }
    }

    // com.kwad.components.core.video.VideoPlayController.PlayProgressListener
    @Override
    public final void onPlayProgress(final long progress) {
        // Integer division truncates, so 2999 ms counts as 2 elapsed seconds.
        final int elapsed = (int) (progress / 1000L);
        this.tickCountdown(this.remainingSeconds - elapsed);
    }

    // com.kwad.components.core.video.VideoPlayController.PlayProgressListener
    @Override
    public final void onVideoPlayStart() {}

    // com.kwad.components.core.video.VideoPlayController.PlayProgressListener
    @Override
    public final void onVideoPlaying() {}

    @Override
    public final void onResume() {
        super.onResume();
        // Pausing only affects the timer path; the video path follows playback progress.
        if (this.countdownTask != null) {
            this.countdownTask.setPaused(false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.countdownTask != null) {
            this.countdownTask.setPaused(true);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        final String context = this + decodeString(36, 45, 2045);
        AdLogger.debug(decodeString(45, 74, 245), context);
        this.interstitialModel.unregisterVideoListener(this);
        if (this.countdownTask != null) {
            // release sets finished, so a run already queued returns without reposting.
            // removeCallbacks drops the pending post, and nulling the field keeps onPause and
            // onResume from touching a stopped task.
            this.countdownTask.release(true);
            ThreadUtils.removeCallbacks(this.countdownTask);
            this.countdownTask = null;
        }
    }

    public final class CountdownTask implements Runnable {

        private static short[] encodedChars = {-24513, -24525, -24473, -24453, -24454, -24480, -24535, -24525, -17898, -17818,
                -17830, -17833, -17841, -17833, -17836, -17830, -17837, -17822, -17825, -17829, -17837, -17852, -17820,
                -17853, -17832, -17832, -17833, -17836, -17830, -17837, -17898, -17852, -17853, -17832, -17898, -17908,
                -17898, -20960, -20985, -20963, -20980, -20965, -20966, -20963, -20992, -20963, -20992, -20984, -20987,
                -20935, -20987, -20984, -20976, -20984, -20981, -20987, -20980, -20935, -20965, -20980, -20966, -20980,
                -20985, -20963, -20980, -20965};
        /**
         * Integer.MIN_VALUE marks the count as not yet initialised; the first unpaused run copies
         * remainingSeconds into it.
         */
        private int currentCount = Integer.MIN_VALUE;
        private boolean paused = false;
        private boolean finished = false;

        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (CountdownTask.encodedChars[(start + i)] ^ key);
            }
            return new String(chars);
        }

        private CountdownTask() {}

        public final void release(final boolean b) {
            this.finished = true;
        }

        public final void setPaused(final boolean paused) {
            this.paused = paused;
        }

        /**
         * While paused, a run skips the tick but still reposts, so the task polls every interval
         * until resumed. After ticking 0 the count becomes -1, and the next run returns without
         * reposting, which ends the loop. Example: remainingSeconds 3 ticks 3, 2, 1, 0 and then
         * stops.
         */
        @Override
        public final void run() {
            if (this.finished) {
                return;
            }
            if (!this.paused) {
                if (this.currentCount == Integer.MIN_VALUE) {
                    this.currentCount = InterstitialCountdownPresenter.getRemainingSeconds(InterstitialCountdownPresenter.this);
                }
                if (this.currentCount < 0) {
                    return;
                }
                final String msg = InterstitialCountdownPresenter.this.toString() + decodeString(0, 8, -24557) + this.toString() + decodeString(8, 37, -17866) + this.currentCount;
                AdLogger.debug(decodeString(37, 66, -20887), msg);
                applyCountdown(InterstitialCountdownPresenter.this, this.currentCount);
                --this.currentCount;
            }
            ThreadUtils.postDelayed(this, null, InterstitialCountdownPresenter.getTickInterval());
        }

        /**
         * The byte parameter is ignored; this constructor only delegates to the private
         * no-argument one.
         */
        public CountdownTask(byte b) {
            this();
        }
    }
}
