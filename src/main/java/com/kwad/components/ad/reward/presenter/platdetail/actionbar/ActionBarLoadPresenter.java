package com.kwad.components.ad.reward.presenter.platdetail.actionbar;

import android.view.View;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;

/**
 * Loads the page's native action bar (its ad info card) for the parts waiting for the action bar,
 * when no template bar draws it.
 */
public class ActionBarLoadPresenter extends BasePresenter implements RewardActionBarControl.ActionBarControlListener {
    private View actionBar;

    @Override
    public void onCreate() {
        super.onCreate();
        actionBar = findViewById(R.id.ksad_ad_info_card);
    }

    @Override
    public void onBind() {
        super.onBind();
        if (actionBar != null && pageContext.actionBarControl.getControlListener() == null) {
            pageContext.actionBarControl.setControlListener(this);
        }
    }

    @Override
    public void showActionBar(ActionBarShowListener listener) {
        RewardActionBarControl.notifyActionBarShown(listener, actionBar, RewardActionBarControl.ShowActionBarResult.NATIVE);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (pageContext.actionBarControl.getControlListener() == this) {
            pageContext.actionBarControl.setControlListener(null);
        }
    }
}
