package com.kwad.components.ad.reward.presenter.platdetail.actionbar;

import android.view.View;

/**
 * Told when the reward page's action bar is shown, with the bar's view.
 */
public interface ActionBarShowListener {
    void onActionBarShown(RewardActionBarControl.ShowActionBarResult result, View view);
}
