package com.kwad.components.ad.interstitial.c;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import com.kwad.components.ad.interstitial.view.InterstitialAdView;
import com.kwad.components.core.click.dispatch.AdClickDispatcher;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.AdVideoPlayerView;

/**
 * Shows an interstitial ad in a dialog over the activity: builds its card (the ad's texts; a tap is
 * the ad's click through the click dispatcher), its caller context and its presenter tree. The
 * card's close control and the dialog's cancel (back) are the presenters' close; the activity's
 * pause and resume reach the presenters and the card's video while the dialog shows; the tree is
 * taken down when the dialog goes.
 */
public final class InterstitialPage {
    public final IpCandidate context = new IpCandidate();
    public final InterstitialPresenter presenter = new InterstitialPresenter();

    private InterstitialPage() {
    }

    public static InterstitialPage show(Activity activity, AdTemplate adTemplate, KsInterstitialAd.AdInteractionListener listener) {
        final InterstitialPage page = new InterstitialPage();
        IpCandidate context = page.context;
        context.mAdTemplate = adTemplate;
        context.adInteractionListener = listener;
        context.interstitialView = new InterstitialAdView(activity);
        AdInfo.AdBaseInfo info = AdTemplateHelper.getAdInfo(adTemplate).adBaseInfo;
        if (info != null) {
            context.interstitialView.showAdTexts(info.appName, info.adDescription, info.adActionDescription);
        }
        context.interstitialView.setOnClickListener(v -> AdClickDispatcher.handleAdClick(new AdClickDispatcher.AdClickRequestBuilder(activity)
                .setAdTemplate(adTemplate).setForceClick(true).setClickListener(() -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                })));
        context.interstitialView.setOnCloseClickListener(v -> page.presenter.onCloseClick());
        if (AdInfoHelper.isVideoType(AdTemplateHelper.getAdInfo(adTemplate))) {
            context.videoPlayerView = new AdVideoPlayerView(activity);
            context.videoPlayerView.setPlayer(new VideoPlayController(
                    AdInfoHelper.getVideoDurationMillis(AdTemplateHelper.getAdInfo(adTemplate))));
            context.interstitialView.addView(context.videoPlayerView, 0);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(context.interstitialView);
        dialog.setOnCancelListener(d -> page.presenter.onCloseClick());
        // The countdown and the card's video hold while the activity under the dialog is not in front
        // (a landing page).
        Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    page.presenter.onResume();
                    if (context.videoPlayerView != null) {
                        context.videoPlayerView.getPlayer().resume();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    page.presenter.onPause();
                    if (context.videoPlayerView != null) {
                        context.videoPlayerView.getPlayer().pause();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    dialog.dismiss();
                }
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
        dialog.setOnDismissListener(d -> {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
            page.presenter.destroy();
        });
        context.dialog = dialog;
        page.presenter.create(context.interstitialView);
        page.presenter.bind(context);
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
        if (context.videoPlayerView != null) {
            context.videoPlayerView.getPlayer().start();
        }
        return page;
    }
}
