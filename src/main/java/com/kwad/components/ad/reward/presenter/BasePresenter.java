package com.kwad.components.ad.reward.presenter;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.sdk.mvp.Presenter;

/**
 * Base of the reward and full-screen page presenters. The page context is one object, read under
 * three names; all three are set from the caller context when the presenter is bound (a context
 * given to a constructor stays when the presenter is bound without one).
 */
public class BasePresenter extends Presenter {
    public RewardPageContext rewardContext;
    public RewardPageContext pageContext;
    public RewardPageContext mRewardContext;

    @Override
    protected void onAttachCallerContext(Object context) {
        RewardPageContext pageCtx = context instanceof RewardPageContext ? (RewardPageContext) context : rewardContext;
        rewardContext = pageCtx;
        pageContext = pageCtx;
        mRewardContext = pageCtx;
    }

    /** Runs when the page's data is loaded; the base does nothing. */
    public void onLoad() {
    }

    /** Closes the page through its activity proxy. */
    public void closePage() {
        if (rewardContext != null && rewardContext.activityProxy != null) {
            rewardContext.activityProxy.finish();
        }
    }
}
