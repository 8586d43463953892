package com.kwad.components.ad.reward.presenter;

import android.view.View;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The end of the play: shows the native end page (unless a template card is the end card),
 * gives the reward of a reward page once, and closes a page that ends with its video.
 */
public class PlayEndPresenter extends BasePresenter implements RewardPageContext.PlayEndListener {
    private final AdTemplate adTemplate;
    private final boolean rewardOnEnd;
    private final boolean closeOnEnd;
    private View endPage;
    private boolean shown;

    public PlayEndPresenter(AdTemplate adTemplate, boolean rewardOnEnd, boolean closeOnEnd) {
        this.adTemplate = adTemplate;
        this.rewardOnEnd = rewardOnEnd;
        this.closeOnEnd = closeOnEnd;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        endPage = findViewById(R.id.ksad_play_end_page);
    }

    @Override
    public void onBind() {
        super.onBind();
        endPage.setVisibility(shown ? View.VISIBLE : View.GONE);
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        if (shown) {
            return;
        }
        shown = true;
        if (!RewardPageContext.isWebEndCardMode(rewardContext)) {
            endPage.setVisibility(View.VISIBLE);
        }
        ReportHelper.reportElementShow(adTemplate, skipped);
        if (rewardOnEnd && !skipped && !rewardContext.mRewardVerifyCalled) {
            rewardContext.mRewardVerifyCalled = true;
            ReportHelper.reportRewardVerify(adTemplate);
            if (rewardContext.mAdOpenInteractionListener != null) {
                rewardContext.mAdOpenInteractionListener.onRewardVerify();
            }
        }
        if (closeOnEnd) {
            closePage();
        }
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        rewardContext.removePlayEndListener(this);
    }
}
