package com.kwad.components.ad.fullscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kwad.components.ad.fullscreen.presenter.FullscreenPresenter;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.presenter.RewardPresenterHelper;
import com.kwad.components.core.container.AdContainerHost;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.AdVideoPlayerView;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

/**
 * A full-screen video page in an activity: inflates the page, makes its RewardPageContext (no
 * reward, with the video player and the app's listener), builds the FullscreenPresenter tree and
 * starts the video. The activity's back key goes to onBackPressed.
 */
public final class FullscreenPage {
    public final RewardPageContext context;
    public final FullscreenPresenter rootPresenter;
    public final AdBaseFrameLayout rootView;

    private FullscreenPage(Activity activity, AdBaseFrameLayout rootView, AdTemplate adTemplate,
                           RewardPageContext.AdOpenInteractionListener listener) {
        this.rootView = rootView;
        this.context = new RewardPageContext(activity, adTemplate);
        context.isRewardMode = false;
        context.mRootContainer = rootView;
        context.activityProxy = activity::finish;
        context.mAdOpenInteractionListener = listener;
        context.mApkDownloadHelper = new ApkDownloadHelper(adTemplate);
        context.playableController = new PlayableController();
        VideoPlayController player = new VideoPlayController(context.totalDuration);
        context.setVideoPlayer(player);
        AdVideoPlayerView playerView = rootView.findViewById(R.id.ksad_video_player);
        playerView.setPlayer(player);
        this.rootPresenter = new FullscreenPresenter(new AdContainerHost(activity), rootView, new FullscreenParams(adTemplate), context);
    }

    public static FullscreenPage show(Activity activity, AdTemplate adTemplate, RewardPageContext.AdOpenInteractionListener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdBaseFrameLayout root = (AdBaseFrameLayout) LayoutInflater.from(activity)
                .inflate(R.layout.ksad_fullscreen_page, content, false);
        content.addView(root);
        FullscreenPage page = new FullscreenPage(activity, root, adTemplate, listener);
        page.rootPresenter.create(root);
        page.rootPresenter.bind(page.context);
        page.context.videoPlayer.start();
        return page;
    }

    public void onBackPressed() {
        RewardPresenterHelper.handleBackPress(context, null);
    }

    public void destroy() {
        rootPresenter.destroy();
        context.release();
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
