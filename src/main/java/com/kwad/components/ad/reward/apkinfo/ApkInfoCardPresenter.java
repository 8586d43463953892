package com.kwad.components.ad.reward.apkinfo;

import android.animation.Animator;
import android.view.View;
import android.view.ViewStub;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.ad.reward.presenter.RewardCallbacks;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The app-install card of an app ad's reward page: shown at the end of the play (ApkInfoPresenter);
 * when the ad offers another ad to play, the video makes room for the play-again bar
 * (EndPageAnimations), and the card slides away when that ad is played.
 */
public class ApkInfoCardPresenter extends BasePresenter implements RewardPageContext.PlayEndListener, RewardCallbacks.RewardCallback {
    private View cardView;
    private ApkInfoPresenter apkInfoPresenter;

    @Override
    public void onBind() {
        super.onBind();
        if (!AdInfoHelper.isDownloadAd(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate))) {
            return;
        }
        rewardContext.addPlayEndListener(this);
        rewardContext.addRewardCallback(this);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        if (apkInfoPresenter != null) {
            return;
        }
        AdTemplate adTemplate = rewardContext.mAdTemplate;
        View stub = findViewById(R.id.ksad_reward_apk_info_stub);
        cardView = stub instanceof ViewStub ? ((ViewStub) stub).inflate() : findViewById(R.id.ksad_reward_apk_info_card_root);
        apkInfoPresenter = new ApkInfoPresenter(cardView);
        apkInfoPresenter.setApkDownloadHelper(rewardContext.mApkDownloadHelper);
        apkInfoPresenter.setActionListener(new ApkInfoPresenter.ApkInfoListener() {
            @Override
            public void onActionClick(boolean isAppInstall, int clickSource) {
                rewardContext.onAdClick(getContext(), isAppInstall ? 1 : 2, clickSource);
            }
        });
        apkInfoPresenter.bindData(adTemplate, true);
        if (AdFlagHelper.isPlayAgainEnabled(adTemplate) && !rewardContext.isPlayAgainShown()) {
            Animator animator = EndPageAnimations.createPlayAgainAnimator(adTemplate, cardView, videoView());
            if (animator != null) {
                animator.start();
            }
        }
    }

    @Override
    public void onPlayAgainClick() {
        if (cardView == null) {
            return;
        }
        apkInfoPresenter.stopCard();
        Animator animator = EndPageAnimations.createCardHideAnimator(rewardContext.mAdTemplate, videoView(), cardView);
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void onPlayEndRequested() {
    }

    @Override
    public void onCloseRequested() {
    }

    private DetailVideoView videoView() {
        View view = findViewById(R.id.ksad_video_player);
        return view instanceof DetailVideoView ? (DetailVideoView) view : null;
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        rewardContext.removePlayEndListener(this);
        rewardContext.removeRewardCallback(this);
        if (apkInfoPresenter != null) {
            apkInfoPresenter.unbind();
        }
    }
}
