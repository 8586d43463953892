package com.kwad.components.ad.reward;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.kwai.RewardConfig;
import com.kwad.components.ad.reward.page.BackPressHandleResult;
import com.kwad.components.ad.reward.presenter.PlayablePreTipsPresenter;
import com.kwad.components.ad.reward.presenter.PlayablePresenter;
import com.kwad.components.ad.reward.presenter.ActionBarPresenter;
import com.kwad.components.ad.reward.presenter.RewardPagePresenter;
import com.kwad.components.ad.reward.presenter.playable.PlayableEndCardPresenter;
import com.kwad.components.ad.reward.presenter.RewardPresenterHelper;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.R;
import com.kwad.components.ad.reward.webdialog.kwai.RewardWebDialogFragment;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.AdVideoPlayerView;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

/**
 * A reward video page in an activity: inflates the page, makes its RewardPageContext (with the
 * video player and the app's listener, which hears the reward once), builds its presenter tree and
 * starts the video. The activity's back key goes to onBackPressed.
 */
public final class RewardPage {
    public final RewardPageContext context;
    public final RewardPagePresenter rootPresenter = new RewardPagePresenter();
    public final AdBaseFrameLayout rootView;

    private final Activity activity;
    private final RewardPresenterHelper.RewardCallback extraRewardPrompt = new RewardPresenterHelper.RewardCallback() {
        private boolean shown;

        @Override
        public boolean shouldIntercept() {
            if (shown) {
                return false;
            }
            // the prompt counts down the play time the reward still needs
            long remaining = AdInfoHelper.getRewardThreshold(AdTemplateHelper.getAdInfo(context.mAdTemplate)) - context.playedDuration;
            shown = RewardWebDialogFragment.showDialog(activity, context.mAdTemplate, Math.max(0, remaining), null, null) != null;
            return shown;
        }

        @Override
        public void onIntercepted() {
        }
    };

    // A playable ad's end card comes with the end of the video.
    private final RewardPageContext.PlayEndListener playableEndCard = new RewardPageContext.PlayEndListener() {
        private boolean added;

        @Override
        public void onPlayEnd(boolean skipped) {
            if (!added && !context.isReleased()) {
                added = true;
                rootPresenter.addPresenter(new PlayableEndCardPresenter(), true);
            }
        }
    };

    private RewardPageContext.AdOpenInteractionListener appListener;

    // The app's listener as the page's parts hear it: the reward is marked sent and passed on once.
    private final RewardPageContext.AdOpenInteractionListener rewardListener = new RewardPageContext.AdOpenInteractionListener() {
        private boolean rewarded;

        @Override
        public void onAdClick() {
            appListener.onAdClick();
        }

        @Override
        public void onInteraction() {
            appListener.onInteraction();
        }

        @Override
        public void onPageClose() {
            appListener.onPageClose();
        }

        @Override
        public void onPageDismiss(boolean closed) {
            appListener.onPageDismiss(closed);
        }

        @Override
        public void onRewardVerify() {
            context.mRewardVerifyCalled = true;
            if (!rewarded) {
                rewarded = true;
                appListener.onRewardVerify();
            }
        }

        @Override
        public void onSkippedVideo() {
            appListener.onSkippedVideo();
        }
    };

    private RewardPage(Activity activity, AdBaseFrameLayout rootView, AdTemplate adTemplate) {
        this.activity = activity;
        this.rootView = rootView;
        this.context = new RewardPageContext(activity, adTemplate);
        rootPresenter.addPresenter(new ActionBarPresenter(adTemplate, AdTemplateHelper.getAdInfo(adTemplate), rootView));
        context.mRootContainer = rootView;
        context.activityProxy = activity::finish;
        context.mApkDownloadHelper = new ApkDownloadHelper(adTemplate);
        context.playableController = new PlayableController();
        // The skip button's request: before the reward the leave dialog, after it the end card.
        context.addPlayEndCallback(() -> RewardPresenterHelper.handlePlayEnd(context, false, extraRewardPrompt));
        // A playable ad gets its playable page and the pendant that leads to it.
        if (AdTemplateHelper.hasPlayableEnd(adTemplate, RewardConfig.isPlayableEnabled(AdTemplateHelper.getAdInfo(adTemplate)))) {
            rootPresenter.addPresenter(new PlayablePresenter());
            rootPresenter.addPresenter(new PlayablePreTipsPresenter(context));
            context.addPlayEndListener(playableEndCard);
        }
        // An ad that turns the reflux on gets the reflux list shown when the page is being left.
        if (context.isRefluxEnabled()) {
            rootPresenter.addPresenter(rootPresenter.refluxPresenter);
        }
        VideoPlayController player = new VideoPlayController(context.totalDuration);
        context.setVideoPlayer(player);
        AdVideoPlayerView playerView = rootView.findViewById(R.id.ksad_video_player);
        if (playerView != null) {
            playerView.setPlayer(player);
        }
    }

    public static RewardPage show(Activity activity, AdTemplate adTemplate, RewardPageContext.AdOpenInteractionListener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdBaseFrameLayout root = (AdBaseFrameLayout) LayoutInflater.from(activity)
                .inflate(R.layout.ksad_reward_page, content, false);
        content.addView(root);
        RewardPage page = new RewardPage(activity, root, adTemplate);
        page.appListener = listener;
        page.context.mAdOpenInteractionListener = listener == null ? null : page.rewardListener;
        page.rootPresenter.create(root);
        page.rootPresenter.bind(page.context);
        page.context.videoPlayer.start();
        return page;
    }

    /**
     * The back key. Without a callback of the caller's, an ad whose extra reward is still open
     * gets the extra-reward prompt (the reward web dialog) once instead of closing.
     */
    public void onBackPressed(RewardPresenterHelper.RewardCallback callback) {
        // The reflux list takes the first back press; a back press while it shows closes the page.
        BackPressHandleResult refluxResult = rootPresenter.refluxPresenter.isBound()
                ? rootPresenter.refluxPresenter.handleBackPress() : BackPressHandleResult.NOT_HANDLED;
        if (refluxResult == BackPressHandleResult.HANDLED) {
            return;
        }
        if (refluxResult == BackPressHandleResult.HANDLED_CLOSE) {
            RewardPresenterHelper.notifyDismiss(context);
            rootPresenter.closePage();
            return;
        }
        RewardPresenterHelper.handleBackPress(context, callback != null ? callback : extraRewardPrompt);
    }

    public void destroy() {
        rootPresenter.destroy();
        context.release();
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
