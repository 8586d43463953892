package com.kwad.components.ad.reward.presenter;

/**
 * The root of a reward video page's presenter tree: it holds the page's parts (the video, its skip
 * button, the compliance line, the end cards, the live and web cards) and marks the page active while bound.
 */
public class RewardPagePresenter extends BasePresenter {
    /**
     * The reflux list shown when the page is being left; the page adds it for an ad that turns the
     * reflux on and asks it first on back.
     */
    public final RewardRefluxPresenter refluxPresenter = new RewardRefluxPresenter();

    public RewardPagePresenter() {
        addPresenter(new VideoPresenter());
        addPresenter(new RewardSkipPresenter());
        addPresenter(new ComplianceTextPresenter());
        addPresenter(new EndCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.presenter.endcard.EndCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.apkinfo.LiveCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.apkinfo.ApkInfoCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.presenter.web.PlayEndWebPresenter());
        addPresenter(new com.kwad.components.ad.reward.presenter.web.ActionBarWebPresenter());
    }

    @Override
    public void onBind() {
        super.onBind();
        rewardContext.setPageStatusActive(true);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        rewardContext.setPageStatusActive(false);
    }
}
