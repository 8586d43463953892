package com.kwad.components.ad.reward;

import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;

import com.kwad.components.ad.reward.RewardDialog.RewardBarInfo;
import com.kwad.components.ad.reward.presenter.RewardCallbacks;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.ad.reward.listener.PageLifecycleListener;
import com.kwad.components.ad.reward.listener.PrioritizedPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.components.offline.api.core.adlive.IAdLivePlayModule;
import com.kwad.sdk.api.proxy.IActivityProxy;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of one reward or full-screen video page that its presenters share: the ad, the page's
 * root, its players, the app's listener, the reward progress and the page's switches.
 * One player is known under several field names (the presenters read all of them); set players
 * with setVideoPlayer and setLivePlayModule so every name holds the same object.
 */
public class RewardPageContext {
    public Context mContext;
    public AdTemplate mAdTemplate;
    public AdBaseFrameLayout mRootContainer;
    public IActivityProxy activityProxy;
    public AdOpenInteractionListener mAdOpenInteractionListener;
    public JSONObject mReportExtData;
    public int mScreenOrientation;

    public VideoPlayController videoPlayer;
    public VideoPlayController playModule;
    public VideoPlayController mVideoPlayModule;
    public VideoPlayController videoPlayerController;
    public IAdLivePlayModule adLivePlayModule;
    public IAdLivePlayModule liveModule;
    public IAdLivePlayModule mAdLivePlayModule;
    public TimerHelper mTimerHelper = new TimerHelper();
    public ApkDownloadHelper mApkDownloadHelper;
    public PlayableController playableController;
    /** A card drawn natively in place of the page's template cards; null while none is. */
    public Object overrideCard;

    public boolean isRewardMode = true;
    public boolean mRewardVerifyCalled;
    public boolean rewardTaskDone;
    public boolean skippedToEnd;
    public boolean showEndCardOnSkip;
    public boolean finishOnSkip;
    public boolean endCardShown;
    public boolean endCardButtonsHidden;
    public boolean playableShown;
    public boolean pageReady;
    public boolean pageStatusActive;
    public boolean rewardTimeVisible;
    public boolean useTemplate;
    public boolean mShowRewardTip;
    public boolean nativeComplianceShown;
    public boolean templateComplianceShown;
    public int monitorFlag;
    public int mMonitorFlag;
    public long closeButtonDelay;
    public long playedDuration;
    public long totalDuration;

    private boolean dialogShowing;
    private boolean playableShowing;
    private boolean playAgainShown;
    private boolean interceptForced;
    private boolean released;
    private int rewardReason;
    private int closeType;
    private PlayableSource playableSource;
    private com.kwad.components.core.webview.handler.listener.PageStatusListener pageStatusListener;
    private DialogFragment primaryWebDialog;
    private DialogFragment secondaryWebDialog;
    private final List<PlayEndListener> playEndListeners = new CopyOnWriteArrayList<>();
    private final List<RewardCallbacks.PlayEndCallback> playEndCallbacks = new CopyOnWriteArrayList<>();
    private final List<RewardCallbacks.RewardCallback> rewardCallbacks = new CopyOnWriteArrayList<>();
    private final List<PrioritizedPresenter> playEndPageListeners = new CopyOnWriteArrayList<>();
    private final List<PageLifecycleListener> pageListeners = new CopyOnWriteArrayList<>();
    public final RewardActionBarControl actionBarControl = new RewardActionBarControl();
    public EndCardHandler endCardHandler;

    public RewardPageContext(Context context, AdTemplate adTemplate) {
        this.mContext = context;
        this.mAdTemplate = adTemplate;
        AdTemplateHelper.getAdInfo(adTemplate);
        this.totalDuration = AdInfoHelper.getVideoDurationMillis(AdTemplateHelper.getAdInfo(adTemplate));
        com.kwad.components.ad.reward.model.RewardModel.setCurrentPage(this);
    }

    /** Puts the video player under all its names. */
    public void setVideoPlayer(VideoPlayController player) {
        videoPlayer = player;
        playModule = player;
        mVideoPlayModule = player;
        videoPlayerController = player;
    }

    /** Puts the live player under all its names. */
    public void setLivePlayModule(IAdLivePlayModule module) {
        adLivePlayModule = module;
        liveModule = module;
        mAdLivePlayModule = module;
    }

    public void setMonitorFlag(int flag) {
        monitorFlag = flag;
        mMonitorFlag = flag;
    }

    /** A click on the page: reported, then told to the app. */
    public void performClick(Context context, int itemClickType, int clickSource) {
        ReportHelper.reportClick(mAdTemplate, itemClickType, clickSource,
                mRootContainer == null ? null : mRootContainer.getTouchCoords(), mReportExtData);
        if (mAdOpenInteractionListener != null) {
            mAdOpenInteractionListener.onAdClick();
        }
    }

    public void onAdClick(Context context, int itemClickType, int clickSource) {
        performClick(context, itemClickType, clickSource);
    }

    /** A click on one of the page's cards: reported with the card's report extras, then told to the app. */
    public void onAdClickWithReport(Context context, int itemClickType, int clickSource, long playDuration,
                                    boolean fromPlayEnd, com.kwad.sdk.core.report.ReportEventBuilder builder) {
        ReportHelper.reportClick(mAdTemplate, itemClickType, clickSource,
                mRootContainer == null ? null : mRootContainer.getTouchCoords(), mReportExtData, playDuration, fromPlayEnd, builder);
        if (mAdOpenInteractionListener != null) {
            mAdOpenInteractionListener.onAdClick();
        }
    }

    public void openPage(Context context, int itemClickType, int clickSource) {
        performClick(context, itemClickType, clickSource);
    }

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void setPlayableShowing(boolean showing) {
        playableShowing = showing;
        if (showing) {
            playableShown = true;
        }
    }

    public boolean isPlayableShowing() {
        return playableShowing;
    }

    /** The page's template action bar (its bottom card) is on for the ad. */
    public static boolean isJsActionBarEnabled(RewardPageContext context) {
        AdMatrixInfo.AdDataV2 data = AdFlagHelper.getAdMatrixInfo(context.mAdTemplate).adDataV2;
        return data != null && data.actionBarTKInfo != null && !TextUtils.isEmpty(data.actionBarTKInfo.templateId);
    }

    /** The template action bar is shown: it is on and no native card takes its place. */
    public boolean hasJsActionBar() {
        return isJsActionBarEnabled(this) && overrideCard == null;
    }

    public void setPageStatusListener(com.kwad.components.core.webview.handler.listener.PageStatusListener listener) {
        pageStatusListener = listener;
    }

    /** The page became active (shown) or inactive; the page's template hears it. */
    public void setPageStatusActive(boolean active) {
        pageStatusActive = active;
        if (pageStatusListener != null) {
            pageStatusListener.onPageStatusChanged();
        }
    }

    /** What opened the playable page now showing, null while none is. */
    public PlayableSource getPlayableSource() {
        return playableSource;
    }

    public void setPlayableSource(PlayableSource source) {
        playableSource = source;
    }

    /** 1: the video was watched long enough, 2: the task was done. */
    public void setRewardReason(int reason) {
        rewardReason = reason;
    }

    public int getRewardReason() {
        return rewardReason;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    /** 0 playing, 1 playable shown, 2 end card shown. */
    public int getPageState() {
        if (endCardShown) {
            return 2;
        }
        return playableShowing ? 1 : 0;
    }

    public boolean isInterceptForced() {
        return interceptForced;
    }

    public void setInterceptForced(boolean forced) {
        interceptForced = forced;
    }

    public boolean isPlayAgainShown() {
        return playAgainShown;
    }

    public void playAgain() {
        playAgainShown = true;
        if (mAdTemplate != null && mAdTemplate.mPlayAgain != null) {
            mAdTemplate.mPlayAgain.inPlayAgain = true;
        }
    }

    public void addPlayEndListener(PlayEndListener listener) {
        playEndListeners.add(listener);
    }

    public void removePlayEndListener(PlayEndListener listener) {
        playEndListeners.remove(listener);
    }

    /** Hears the play-end page; listeners are told by priority (lower first). */
    public void addPlayEndPageListener(PrioritizedPresenter listener) {
        if (listener != null && !playEndPageListeners.contains(listener)) {
            playEndPageListeners.add(listener);
        }
    }

    public void removePlayEndPageListener(PrioritizedPresenter listener) {
        playEndPageListeners.remove(listener);
    }

    /** Hears the end page's lifecycle (shown with the play end, paused and resumed with the page). */
    public void addPageListener(PageLifecycleListener listener) {
        if (listener != null && !pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    public void removePageListener(PageLifecycleListener listener) {
        pageListeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    private List<PrioritizedPresenter> sortedPlayEndPageListeners() {
        List<PrioritizedPresenter> sorted = new java.util.ArrayList<>(playEndPageListeners);
        java.util.Collections.sort((List) sorted);
        return sorted;
    }

    /**
     * The video ended (or was skipped to its end): the listeners are told in the order added,
     * then the play-end page's listeners by priority, then the end page's listeners.
     */
    public void notifyPlayEnd(boolean skipped) {
        endCardShown = true;
        for (PlayEndListener listener : playEndListeners) {
            listener.onPlayEnd(skipped);
        }
        for (PrioritizedPresenter listener : sortedPlayEndPageListeners()) {
            listener.onPlayEndPageShow();
        }
        for (PageLifecycleListener listener : pageListeners) {
            listener.onPageShown();
        }
    }

    /** The page's activity paused or resumed: told to the end page's listeners while it shows. */
    public void notifyPagePaused() {
        if (!endCardShown) {
            return;
        }
        for (PageLifecycleListener listener : pageListeners) {
            listener.onPagePaused();
        }
    }

    public void notifyPageResumed() {
        if (!endCardShown) {
            return;
        }
        for (PageLifecycleListener listener : pageListeners) {
            listener.onPageResumed();
        }
    }

    public void addPlayEndCallback(RewardCallbacks.PlayEndCallback callback) {
        playEndCallbacks.add(callback);
    }

    public void removePlayEndCallback(RewardCallbacks.PlayEndCallback callback) {
        playEndCallbacks.remove(callback);
    }

    /** A part asks to end the play early (the skip button); the page's root ends it. */
    public void requestPlayEnd() {
        for (PrioritizedPresenter listener : sortedPlayEndPageListeners()) {
            listener.onPlayEndRequested();
        }
        for (RewardCallbacks.PlayEndCallback callback : playEndCallbacks) {
            callback.onPlayEndRequested();
        }
    }

    public void addRewardCallback(RewardCallbacks.RewardCallback callback) {
        rewardCallbacks.add(callback);
    }

    public void removeRewardCallback(RewardCallbacks.RewardCallback callback) {
        rewardCallbacks.remove(callback);
    }

    public List<RewardCallbacks.RewardCallback> getRewardCallbacks() {
        return rewardCallbacks;
    }

    public void notifyPlayAgainClick() {
        for (RewardCallbacks.RewardCallback callback : rewardCallbacks) {
            callback.onPlayAgainClick();
        }
    }

    /** A close button of the page was tapped; the page's root closes it. */
    public void requestClose() {
        for (RewardCallbacks.RewardCallback callback : rewardCallbacks) {
            callback.onCloseRequested();
        }
    }

    public void onPlayerReleased() {
        notifyPlayEnd(true);
    }

    public DialogFragment getPrimaryWebDialog() {
        return primaryWebDialog;
    }

    public void setPrimaryWebDialog(DialogFragment dialog) {
        primaryWebDialog = dialog;
    }

    public DialogFragment getSecondaryWebDialog() {
        return secondaryWebDialog;
    }

    public void setSecondaryWebDialog(DialogFragment dialog) {
        secondaryWebDialog = dialog;
    }

    public boolean isReleased() {
        return released;
    }

    /** Releases the players once. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        com.kwad.components.ad.reward.model.RewardModel.clearCurrentPage(this);
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (adLivePlayModule != null) {
            adLivePlayModule.release();
        }
        for (PrioritizedPresenter listener : sortedPlayEndPageListeners()) {
            listener.onPageExit();
        }
        playEndListeners.clear();
        playEndCallbacks.clear();
        rewardCallbacks.clear();
        playEndPageListeners.clear();
        pageListeners.clear();
    }

    /** Shows the reward bar dialog over the page (the page's activity must be showing). */
    public static void showDialog(RewardPageContext context, com.kwad.components.ad.reward.rewardbar.RewardBarInfo barInfo, RewardDialog.DialogListener listener) {
        RewardDialog.show(context, barInfo, listener);
    }

    /** Another native part of the page (an app card) already shows the compliance line. */
    public static boolean hasNativeCompliance(RewardPageContext context) {
        return context != null && context.nativeComplianceShown;
    }

    /** The page's template card draws the compliance line itself. */
    public static boolean hasTemplateCompliance(RewardPageContext context) {
        return context != null && context.templateComplianceShown;
    }

    /** The ad's end card is a template card (the full-screen video card) rather than native views. */
    public static boolean isWebEndCardMode(RewardPageContext context) {
        AdMatrixInfo.AdDataV2 data = AdFlagHelper.getAdMatrixInfo(context.mAdTemplate).adDataV2;
        return data != null && data.fullScreenInfo != null && !TextUtils.isEmpty(data.fullScreenInfo.templateId);
    }

    /** The ad's top bar during the play is a template card rather than native views. */
    public static boolean isWebDetailMode(RewardPageContext context) {
        AdMatrixInfo.AdDataV2 data = AdFlagHelper.getAdMatrixInfo(context.mAdTemplate).adDataV2;
        return data != null && data.topBarTKInfo != null && !TextUtils.isEmpty(data.topBarTKInfo.templateId);
    }

    /** The ad turns on the reflux list shown when the page is being left. */
    public boolean isRefluxEnabled() {
        return AdInfoHelper.isRewardReflowEnabled(AdTemplateHelper.getAdInfo(mAdTemplate));
    }

    /** A reflux ad was clicked: its click is reported. */
    public void handleAdClick(com.kwad.components.ad.reward.model.RefluxAdItem item) {
        if (item == null) {
            return;
        }
        ReportHelper.reportClick(item.getAdTemplate(), mReportExtData);
    }

    /** A reflux ad was shown: its show is reported once. */
    public void handleAdShow(com.kwad.components.ad.reward.model.RefluxAdItem item) {
        if (item == null || item.getAdTemplate() == null || item.getAdTemplate().mPvReported) {
            return;
        }
        item.getAdTemplate().mPvReported = true;
        ReportHelper.reportShow(item.getAdTemplate(), mReportExtData);
    }

    /** The first item whose ad has the creative id, or null. */
    public static com.kwad.components.ad.reward.model.RefluxAdItem findItemByCreativeId(
            List<com.kwad.components.ad.reward.model.RefluxAdItem> items, long creativeId) {
        if (items == null) {
            return null;
        }
        for (com.kwad.components.ad.reward.model.RefluxAdItem item : items) {
            if (AdTemplateHelper.getCreativeId(item.getAdTemplate()) == creativeId) {
                return item;
            }
        }
        return null;
    }

    /** An ad of the aggregation end card was seen: its show is reported once. */
    public void sendEndCardItem(com.kwad.components.ad.reward.model.EndCardItem item) {
        if (item == null || item.getAdTemplate() == null || item.getAdTemplate().mPvReported) {
            return;
        }
        item.getAdTemplate().mPvReported = true;
        ReportHelper.reportShow(item.getAdTemplate(), mReportExtData);
    }

    /** An ad of the aggregation end card was clicked: its click is reported. */
    public void showEndCardItem(com.kwad.components.ad.reward.model.EndCardItem item) {
        if (item == null) {
            return;
        }
        ReportHelper.reportClick(item.getAdTemplate(), mReportExtData);
    }

    /** The first pending card whose ad has the creative id, or null. */
    public static com.kwad.components.ad.reward.model.EndCardItem findPendingCard(
            List<com.kwad.components.ad.reward.model.EndCardItem> cards, long creativeId) {
        if (cards == null) {
            return null;
        }
        for (com.kwad.components.ad.reward.model.EndCardItem card : cards) {
            if (AdTemplateHelper.getCreativeId(card.getAdTemplate()) == creativeId) {
                return card;
            }
        }
        return null;
    }

    /** The listener of the app that opened the page. */
    public interface AdOpenInteractionListener {
        void onAdClick();

        void onInteraction();

        void onPageClose();

        void onPageDismiss(boolean closed);

        void onRewardVerify();

        void onSkippedVideo();
    }

    /** Hears the end of the video. */
    public interface PlayEndListener {
        void onPlayEnd(boolean skipped);
    }

    /** Counts the time the page is shown; pausing stops the count. */
    public static final class TimerHelper {
        private long startedAt = -1;
        private long elapsed;

        public void startTiming() {
            if (startedAt < 0) {
                startedAt = android.os.SystemClock.elapsedRealtime();
            }
        }

        public void pauseTiming() {
            if (startedAt >= 0) {
                elapsed += android.os.SystemClock.elapsedRealtime() - startedAt;
                startedAt = -1;
            }
        }

        public long getTime() {
            return startedAt < 0 ? elapsed : elapsed + android.os.SystemClock.elapsedRealtime() - startedAt;
        }
    }
}
