package com.kwad.components.ad.reward.apkinfo;

/**
 * Base of the timed-close reward dialog content (TimeCloseDialogPresenter).
 */
public abstract class DialogPresenter extends RewardDialogBase {
}
