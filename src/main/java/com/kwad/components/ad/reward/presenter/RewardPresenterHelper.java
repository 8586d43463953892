/*
 * Decides what a reward or full-screen ad page does when playback is skipped or ends, when back is
 * pressed, or when the ad is clicked, and then carries that choice out. Each public entry point
 * reads state from RewardPageContext: reward mode, played duration, whether the reward task is
 * done, whether verify was already called, and whether the player was skipped. It then either
 * notifies the interaction listener, reports an event, skips the player to its end, shows a
 * dialog, or finishes the activity through its proxy. On dialog paths the final skip or finish
 * waits for the dialog's close callback. Clicks share one static timestamp for debouncing.
 */
package com.kwad.components.ad.reward.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.kwad.components.ad.reward.RewardDialog;
import com.kwad.components.ad.reward.RewardDialog.RewardBarInfo;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.RewardSkipNotifier;
import com.kwad.components.ad.reward.RewardTaskChecker;
import com.kwad.components.ad.reward.counter.JumpCounter;
import com.kwad.components.ad.reward.kwai.RewardConfig;
import com.kwad.components.offline.api.core.adlive.IAdLivePlayModule;
import com.kwad.sdk.api.proxy.IActivityProxy;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ReportDuration;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.AppLaunchHelper;
import com.kwad.sdk.utils.ThreadUtils;

import org.json.JSONObject;

public final class RewardPresenterHelper {

    /**
     * Static, so it is shared by every page; holds the elapsedRealtime of the last click that
     * passed the debounce in handleAdClick, and starts at 0.
     */
    private static long lastClickTime;

    /**
     * Builds a string of len - off chars by XORing encodedChars[off] through encodedChars[len - 1]
     * with key, so len acts as an exclusive end index rather than a length; for example
     * decodeString(0, 14, k) yields 14 chars, and off greater than len throws
     * NegativeArraySizeException.
     */
    private static String decodeString(int off, int len, int key) {
        char[] out = new char[len - off];
        for (int i = 0; i < len - off; i++) {
            out[i] = (char) (encodedChars[off + i] ^ key);
        }
        return new String(out);
    }

    /**
     * Read only through decodeString; each call site supplies its own slice bounds and key.
     */
    private static short[] encodedChars = {6963, 6953, 6943, 6964, 6971, 6968, 6966, 6975, 7034, 6972, 6971, 6966, 6953, 6975, 5831, 5880, 5856, 5885, 5833, 5860, 5887, 5864, 5870, 5881, 5824, 5868, 5877, 5838, 5858, 5880, 5859, 5881, 5805, -27444, 27141, -27448, -31329, 385, 21121, 21021, -32187, 21028, 22692, 21315, -21162, 21407, 32536, 16864, -21166, -17403, 30695, 30587, -22749, 30530, 32194, 30245, 14, 20, 71, 23, 11, 6, 30, 6, 5, 11, 2, 71, 21, 2, 19, 18, 21, 9, 133, 159, 204, 130, 131, 152, 204, 168, 131, 155, 130, 128, 131, 141, 136, 204, 152, 149, 156, 137, 7611, 7585, 7666, 7586, 7614, 7603, 7595, 7571, 7605, 7603, 7611, 7612, 7666, 7584, 7607, 7590, 7591, 7584, 7612, 7484, 7462, 7431, 7472, 7458, 7476, 7463, 7473, 7449, 7476, 7456, 7483, 7478, 7485, 7444, 7461, 7461, 7425, 7476, 7462, 7486, 8526, 8532, 8455, 8550, 8512, 8512, 8533, 8514, 8512, 8518, 8531, 8526, 8520, 8521, 8455, 8533, 8514, 8531, 8530, 8533, 8521, 3293, 3266, 3287, 3292, 3315, 3266, 3266, 3327, 3283, 3264, 3289, 3287, 3270, 2137, 2143, 2132, 2146, 2141, 2120, 2115, 2156, 2141, 2141, 2144, 2124, 2143, 2118, 2120, 2137, -22125, 22688, 22260, 30646, 4095, 4089, 4082, 4036, 4091, 4078, 4069, 4038, 4066, 4042, 4091, 4091, 4056, 4095, 4068, 4089, 4078, 4011, 4094, 4089, 4071, -3951, 3899, 3901, 3894, 3840, 3903, 3882, 3873, 3842, 3878, 3854, 3903, 3903, 3868, 3899, 3872, 3901, 3882, 3951, 3881, 3886, 3878, 3875, 3882, 3883};

    /**
     * Dismiss is always notified first; the activity is then finished unless the ad has an extra
     * reward and the callback asks to intercept, in which case the page stays open for the
     * callback to handle.
     */
    public static void attachPlayListener(RewardPageContext pageContext, RewardCallback callback) {
        boolean needRewardVerify = RewardTaskChecker.hasExtraReward(pageContext.mAdTemplate);
        notifyDismiss(pageContext);
        if (needRewardVerify && callback != null && callback.shouldIntercept()) {
            return;
        }
        finishProxy(pageContext.activityProxy);
    }

    /**
     * In reward mode it reports progress, then grants the reward and closes or skips when the
     * reward is reached and there is no playable end or template flag; otherwise it closes or
     * skips directly, or shows a dialog whose close decides, depending on whether verify is still
     * pending and whether interception applies.
     */
    public static void handlePlayEnd(RewardPageContext pageContext, boolean finishIfNotReached, InterceptChecker checker) {
        AdTemplate template = pageContext.mAdTemplate;
        AdInfo info = AdTemplateHelper.getAdInfo(template);
        IActivityProxy activityProxy = pageContext.activityProxy;
        if (!pageContext.isRewardMode) {
            // Outside reward mode the skip is reported to the listener before any of the three
            // outcomes below, and finishing takes priority over showing the end card.
            pageContext.mAdOpenInteractionListener.onSkippedVideo();
            if (AdInfoHelper.isSkipFinish(info)) {
                pageContext.release();
                finishProxy(activityProxy);
                return;
            }
            if (pageContext.showEndCardOnSkip) {
                skipPlayback(pageContext);
                return;
            }
            ReportHelper.reportFullScreenSkip(template, pageContext.mReportExtData);
            IAdLivePlayModule livePlayModule = pageContext.adLivePlayModule;
            if (livePlayModule != null) {
                livePlayModule.release();
            } else {
                // Without a live module the regular video player is the one released, followed by
                // onPlayerReleased.
                pageContext.videoPlayer.release();
            }
            pageContext.onPlayerReleased();
            // After the player is released the ad's jump is attempted instead of an end card;
            // handleAdClick applies its own debounce and limits, so it may do nothing.
            handleAdClick(pageContext);
            return;
        }
        reportPlayProgress(pageContext);
        // True only when verify has not yet been called and the ad info requires it; computed
        // before branching so the dialog path below can use it.
        boolean needVerify = !pageContext.mRewardVerifyCalled && isVerifyRequired(pageContext.mAdTemplate);
        // Reward is reached when the task is done or played time meets the threshold, e.g.
        // threshold 15000 and played 16000; a playable end or flagged template always sends
        // control to the else branch.
        if (!isPlayableTemplate(template) && !checkTemplateFlag(template)
                && (pageContext.rewardTaskDone || pageContext.playedDuration >= AdInfoHelper.getRewardThreshold(info))) {
            // finishOnSkip closes the page before any reward notification is made.
            if (pageContext.finishOnSkip) {
                finishProxy(activityProxy);
                return;
            }
            if (pageContext.rewardTaskDone || pageContext.playedDuration >= AdInfoHelper.getRewardThreshold(info)) {
                // When both the task and the duration condition hold, reason 2 is recorded because
                // the task check comes first; reason 1 means duration alone.
                if (pageContext.rewardTaskDone) {
                    pageContext.setRewardReason(2);
                } else {
                    pageContext.setRewardReason(1);
                }
                notifyRewardVerify(pageContext);
                // Close-finish ads release the context and close; the rest skip to the end card
                // and notify the skip.
                if (AdInfoHelper.isCloseFinish(info)) {
                    pageContext.release();
                    finishProxy(activityProxy);
                    return;
                }
                skipPlayback(pageContext);
                RewardSkipNotifier.notifySkipped(pageContext);
                return;
            }
            if (finishIfNotReached) {
                finishProxy(activityProxy);
            }
        } else {
            // When interception is forced the RewardConfig switch is not consulted; in both forms
            // a close-finish ad or one without an extra reward cannot intercept.
            boolean canIntercept = pageContext.isInterceptForced()
                    ? !AdInfoHelper.isCloseFinish(info) && RewardTaskChecker.hasExtraReward(template)
                    : !AdInfoHelper.isCloseFinish(info) && RewardTaskChecker.hasExtraReward(template)
                    && RewardConfig.isInterceptEnabled();
            // Verify already done or not required: same close-or-skip choice as the reward-reached
            // path, but without a reward notification.
            if (!needVerify) {
                if (AdInfoHelper.isCloseFinish(info)) {
                    pageContext.release();
                    finishProxy(activityProxy);
                    return;
                }
                skipPlayback(pageContext);
                RewardSkipNotifier.notifySkipped(pageContext);
                return;
            }
            // The dialog is shown unless interception is allowed and the checker claims it; when
            // it is intercepted nothing more happens here and the page stays open.
            if (!(canIntercept && checker != null && checker.shouldIntercept())) {
                attachPlayCallback(pageContext, new RewardDialog.DialogListener() {
                    @Override
                    public final void onDialogClose(boolean closed) {
                        super.onDialogClose(closed);
                        // Playable-enabled ads finish without releasing the context, and this
                        // check runs ahead of the close-finish check.
                        if (RewardConfig.isPlayableEnabled(info)) {
                            RewardPresenterHelper.finishActivity(activityProxy);
                            return;
                        }
                        if (AdInfoHelper.isCloseFinish(info)) {
                            pageContext.release();
                            RewardPresenterHelper.finishActivity(activityProxy);
                            return;
                        }
                        RewardPresenterHelper.requestSkip(pageContext);
                        RewardSkipNotifier.notifySkipped(pageContext);
                    }
                });
            }
        }
    }

    /**
     * In reward mode without a playable end or template flag, back either hands off to the
     * callback for play-again or grants any reached reward, dismisses and finishes unless
     * intercepted; with a playable end or flag it shows the end-card dialog while verify is
     * pending. Other cases dismiss and finish.
     */
    public static void handleBackPress(RewardPageContext pageContext, RewardCallback callback) {
        AdTemplate template = pageContext.mAdTemplate;
        AdInfo info = AdTemplateHelper.getAdInfo(template);
        boolean needFulfillReward = RewardTaskChecker.hasExtraReward(template);
        if (pageContext.isRewardMode) {
            int pageState = pageContext.getPageState();
            boolean playable = isPlayableTemplate(template);
            if (!playable && !checkTemplateFlag(template)) {
                // All five conditions must hold, including verify already called and page state 2;
                // when they do, the play-again handoff goes to callback.onIntercepted instead of
                // closing.
                if (AdFlagHelper.isPlayAgainEnabled(pageContext.mAdTemplate) && pageContext.mAdTemplate.mPlayAgain != null
                        && !pageContext.isPlayAgainShown() && pageContext.mRewardVerifyCalled && pageState == 2) {
                    if (callback != null) {
                        callback.onIntercepted();
                        return;
                    }
                } else {
                    long rewardThreshold = AdInfoHelper.getRewardThreshold(info);
                    // Same reward test as handlePlayEnd; the reward is notified before dismiss so
                    // the listener sees verify first.
                    if (pageContext.rewardTaskDone || pageContext.playedDuration >= rewardThreshold) {
                        notifyRewardVerify(pageContext);
                    }
                    notifyDismiss(pageContext);
                    if (!(needFulfillReward && callback != null && callback.shouldIntercept())) {
                        finishProxy(pageContext.activityProxy);
                    }
                }
                return;
            }
            reportPlayProgress(pageContext);
            // skippedToEnd is set by skipPlayback, so once the player has been skipped a back
            // press falls through to dismiss and finish.
            if (!pageContext.mRewardVerifyCalled && isVerifyRequired(pageContext.mAdTemplate) && !pageContext.skippedToEnd) {
                attachEndCardListener(pageContext);
                return;
            }
        }
        notifyDismiss(pageContext);
        finishProxy(pageContext.activityProxy);
    }

    /**
     * Public wrapper over finishProxy, used by dialog close handlers; a null proxy is ignored.
     */
    public static void finishActivity(IActivityProxy proxy) {
        finishProxy(proxy);
    }

    public static void requestSkip(RewardPageContext pageContext) {
        skipPlayback(pageContext);
    }

    public static void forceSkipToEnd(RewardPageContext pageContext) {
        skipToEnd(pageContext);
    }

    public static void dismissReward(RewardPageContext pageContext) {
        notifyDismiss(pageContext);
    }

    /**
     * Steps run in order: debounce, global enable and count limit, per-ad block reasons, then two
     * launch attempts. Only a successful launch increments JumpCounter and reports conversion 2,
     * with jump result 1 for the template launch or 0 for the app launch.
     */
    public static void handleAdClick(RewardPageContext pageContext) {
        String tag = decodeString(155, 168, 3250);
        AdLogger.d(tag, decodeString(168, 184, 2093));
        long now = SystemClock.elapsedRealtime();
        // Ignore repeated clicks within 300 ms
        if (now - lastClickTime < 300) {
            AdLogger.d(tag, decodeString(184, 188, 9805));
            return;
        }
        // Only accepted clicks update the timestamp: a click at 1000 is accepted, one at 1200 is
        // ignored and not stored, so one at 1350 is accepted since 350 is not under 300. Clicks
        // later blocked by limits still restart the window.
        lastClickTime = now;
        if (checkShowLimit(tag)) {
            return;
        }
        AdTemplate adTemplate = pageContext.mAdTemplate;
        Context context = pageContext.mContext;
        AdInfo info = AdTemplateHelper.getAdInfo(adTemplate);
        if (showBlockReason(tag, adTemplate, info)) {
            return;
        }
        String url = AdInfoHelper.getJumpUrl(info);
        AdLogger.i(tag, decodeString(188, 210, 3979) + url);
        // The template-based launch is tried first; the package-name launch runs only if it fails,
        // and if both fail only a log line is written.
        if (AppLaunchHelper.launchWithTemplate(context, url, adTemplate)) {
            ReportHelper.reportConvert(adTemplate, 2);
            ReportHelper.reportJumpResult(adTemplate, 1, 8);
            JumpCounter.increment(context);
        } else if (AppLaunchHelper.launchApp(context, url, AdInfoHelper.getAppPackageName(info))) {
            ReportHelper.reportConvert(adTemplate, 2);
            ReportHelper.reportJumpResult(adTemplate, 0, 8);
            JumpCounter.increment(context);
        } else {
            AdLogger.i(tag, decodeString(210, 234, 3919));
        }
    }

    /**
     * Returns true when the jump must not happen: config disables jumping, or the counter has
     * reached the limit, e.g. limit 3 with count 3 blocks while count 2 allows.
     */
    private static boolean checkShowLimit(String tag) {
        if (!RewardConfig.isJumpEnabled()) {
            AdLogger.e(tag, decodeString(0, 14, 7002));
            return true;
        }
        int showMaxNumLimit = RewardConfig.getJumpLimit();
        AdLogger.d(tag, decodeString(14, 33, 5773) + showMaxNumLimit);
        // A non-positive limit blocks the jump entirely
        if (showMaxNumLimit <= 0 || JumpCounter.getCount() >= showMaxNumLimit) {
            return true;
        }
        return false;
    }

    /**
     * Checks five per-ad conditions in a fixed order, logs only the first that applies and returns
     * true; when none apply it returns false without logging.
     */
    private static boolean showBlockReason(String tag, AdTemplate adTemplate, AdInfo info) {
        String log = null;
        if (AdInfoHelper.isJumpDisabled(info)) {
            log = decodeString(56, 74, 103);
        } else if (!AdInfoHelper.isJumpAllowed(info)) {
            log = decodeString(74, 94, 236);
        } else if (adTemplate.mPlayAgain != null) {
            log = decodeString(94, 113, 7634);
        } else if (AdTemplateHelper.hasPlayableEnd(adTemplate, RewardConfig.isPlayableEnabled(info))) {
            log = decodeString(113, 134, 7509);
        } else if (AdFlagHelper.isJumpRestricted(info)) {
            log = decodeString(134, 155, 8487);
        }
        if (log == null) {
            return false;
        }
        AdLogger.i(tag, log);
        return true;
    }

    private static boolean checkTemplateFlag(AdTemplate adTemplate) {
        return AdTemplateHelper.isTemplateFlagged(adTemplate);
    }

    /**
     * A null listener is skipped; onPageDismiss is always passed false.
     */
    public static void notifyDismiss(RewardPageContext pageContext) {
        if (pageContext.mAdOpenInteractionListener != null) {
            pageContext.mAdOpenInteractionListener.onPageDismiss(false);
        }
    }

    private static void notifyRewardVerify(RewardPageContext pageContext) {
        if (pageContext.mAdOpenInteractionListener != null) {
            pageContext.mAdOpenInteractionListener.onRewardVerify();
        }
    }

    private static boolean isVerifyRequired(AdTemplate adTemplate) {
        return AdInfoHelper.needRewardVerify(AdTemplateHelper.getAdInfo(adTemplate));
    }

    /**
     * Converts milliseconds to whole seconds by integer division, e.g. 15999 becomes 15, and
     * reports them with element type 69 under action 141.
     */
    private static void reportPlayProgress(RewardPageContext pageContext) {
        long j = pageContext.totalDuration;
        int totalTime = (int) (j != 0 ? j / 1000 : 0);
        long j2 = pageContext.playedDuration;
        int curPlayTime = (int) (j2 != 0 ? j2 / 1000 : 0);
        ReportDuration.ReportInfo reportInfo = new ReportDuration.ReportInfo();
        reportInfo.elementType = 69;
        reportInfo.totalTime = totalTime;
        reportInfo.curPlayTime = curPlayTime;
        ReportHelper.reportActionWithInfo(pageContext.mAdTemplate, 141, reportInfo, pageContext.mReportExtData);
    }

    /**
     * Sets skippedToEnd before jumping so a later back press will not show the end-card dialog,
     * and reports the skip with the ad's skip show time and played seconds.
     */
    private static void skipPlayback(RewardPageContext pageContext) {
        long j = pageContext.playedDuration;
        int curPlayTime = (int) (j != 0 ? j / 1000 : 0);
        pageContext.skippedToEnd = true;
        AdTemplate template = pageContext.mAdTemplate;
        ReportHelper.reportPlaySkip(template, AdInfoHelper.getSkipShowTime(AdTemplateHelper.getAdInfo(template)), curPlayTime);
        // When SkipHelper asks for it, the jump to the end runs on the UI thread 200 ms later
        // through forceSkipToEnd; otherwise it happens immediately.
        if (SkipHelper.needsDelayedSkip(pageContext)) {
            // Skip to the end a little later
            ThreadUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public final void run() {
                    RewardPresenterHelper.forceSkipToEnd(pageContext);
                }
            }, 200);
        } else {
            skipToEnd(pageContext);
        }
    }

    /**
     * A live module, when present, takes precedence over the video player; the same choice is made
     * for release, pause and resume elsewhere in this class.
     */
    private static void skipToEnd(RewardPageContext pageContext) {
        IAdLivePlayModule livePlayModule = pageContext.adLivePlayModule;
        if (livePlayModule != null) {
            livePlayModule.skipToEnd();
            return;
        }
        pageContext.videoPlayer.skipToEnd();
    }

    /**
     * The caller's listener receives only onDialogClose, after the showing flag is cleared and a
     * non-true close is reported. Bar text is one fixed slice when duration is unknown (0 or less)
     * or required play time fits the video, e.g. duration 30 and required 15; with required 45 the
     * text is built around 30.
     */
    private static void attachPlayCallback(RewardPageContext pageContext, RewardDialog.DialogListener listener) {
        AdTemplate template = pageContext.mAdTemplate;
        AdInfo info = AdTemplateHelper.getAdInfo(template);
        JSONObject reportExtData = pageContext.mReportExtData;
        long videoDuration = AdInfoHelper.getVideoDuration(info);
        final RewardBarInfo barInfo = RewardDialog.createBarInfo(pageContext, (videoDuration <= 0 || AdInfoHelper.getRequiredPlayTime(info) <= videoDuration) ? decodeString(44, 56, 9364) : decodeString(33, 37, 7438) + videoDuration + decodeString(37, 44, 498));
        RewardPageContext.showDialog(pageContext, barInfo, new RewardDialog.DialogListener() {

            @Override
            public final void onDialogClick(int time, int duration) {
                super.onDialogClick(time, duration);
                pageContext.performClick(pageContext.mContext, time, duration);
            }

            @Override
            public final void onDialogShow() {
                // The player is paused while the dialog is up; onDialogResume resumes the same
                // player.
                IAdLivePlayModule livePlayModule = pageContext.adLivePlayModule;
                if (livePlayModule != null) {
                    livePlayModule.pause();
                } else {
                    pageContext.videoPlayer.pause();
                }
                pageContext.setDialogShowing(true);
                // Style 0 is reported as a dialog show; every other style reports action 149.
                if (barInfo.getStyle() == 0) {
                    ReportHelper.reportDialogShow(template, reportExtData);
                } else {
                    ReportHelper.reportActionWithExt(template, 149, reportExtData);
                }
            }

            @Override
            public final void onDialogClose(boolean z) {
                pageContext.setDialogShowing(false);
                // Action 151 is reported only when the close argument is false, before the
                // caller's listener runs.
                if (!z) {
                    ReportHelper.reportAction(template, 151);
                }
                if (listener != null) {
                    listener.onDialogClose(z);
                }
            }

            @Override
            public final void onDialogAction() {
                super.onDialogAction();
                ReportHelper.reportAction(template, 150);
                // The dialog action reports 150 and then triggers a click with 156 and 1 as its
                // arguments.
                pageContext.performClick(pageContext.mContext, 156, 1);
            }

            @Override
            public final void onDialogHide() {
                super.onDialogHide();
                pageContext.setDialogShowing(false);
            }

            @Override
            public final void onDialogResume() {
                pageContext.setDialogShowing(false);
                IAdLivePlayModule livePlayModule = pageContext.adLivePlayModule;
                if (livePlayModule != null) {
                    livePlayModule.resume();
                } else {
                    pageContext.videoPlayer.resume();
                }
                // Styles 1, 2, 5 and 8 report action 150 on resume; all other styles use
                // reportDialogResume.
                if (barInfo.getStyle() == 1 || barInfo.getStyle() == 2 || barInfo.getStyle() == 5 || barInfo.getStyle() == 8) {
                    ReportHelper.reportAction(template, 150);
                } else {
                    ReportHelper.reportDialogResume(template, reportExtData);
                }
            }
        });
    }

    /**
     * Dialog for a back press on a playable or flagged page: it has no bar text, closing always
     * dismisses and finishes, and resume does not touch the player.
     */
    private static void attachEndCardListener(RewardPageContext pageContext) {
        AdTemplate template = pageContext.mAdTemplate;
        RewardPageContext.showDialog(pageContext, RewardDialog.createBarInfo(pageContext, (String) null), new RewardDialog.DialogListener() {

            @Override
            public final void onDialogClose(boolean z) {
                pageContext.setDialogShowing(false);
                if (!z) {
                    ReportHelper.reportAction(template, 151);
                }
                dismissReward(pageContext);
                finishActivity(pageContext.activityProxy);
            }

            @Override
            public final void onDialogShow() {
                pageContext.setDialogShowing(true);
                ReportHelper.reportActionWithExt(template, 149, pageContext.mReportExtData);
            }

            @Override
            public final void onDialogResume() {
                pageContext.setDialogShowing(false);
                ReportHelper.reportAction(template, 150);
            }
        });
    }

    private static void finishProxy(IActivityProxy proxy) {
        if (proxy != null) {
            proxy.finish();
        }
    }

    /**
     * True when the template has a playable end given the playable setting for its ad info.
     */
    private static boolean isPlayableTemplate(AdTemplate adTemplate) {
        return AdTemplateHelper.hasPlayableEnd(adTemplate, RewardConfig.isPlayableEnabled(AdTemplateHelper.getAdInfo(adTemplate)));
    }

    /**
     * Returning true keeps the page open, replacing the dialog or finish the caller would
     * otherwise perform.
     */
    public interface InterceptChecker {
        boolean shouldIntercept();
    }

    /**
     * Adds onIntercepted, which handleBackPress calls for the play-again case instead of closing.
     */
    public interface RewardCallback extends InterceptChecker {
        void onIntercepted();
    }
}
