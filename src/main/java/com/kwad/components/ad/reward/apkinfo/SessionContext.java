package com.kwad.components.ad.reward.apkinfo;

/**
 * Base of the live ads' reward dialog content (LiveSubscribeDialog).
 */
public abstract class SessionContext extends RewardDialogBase {
}
