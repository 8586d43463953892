package com.kwad.components.ad.splashscreen;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kwad.components.ad.splashscreen.page.SplashRotatePresenter;
import com.kwad.components.ad.splashscreen.page.kwai.EndCardPage;
import com.kwad.components.ad.splashscreen.page.kwai.EndCardWebPresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.mvp.Presenter;

/**
 * Shows a splash ad in a container: inflates the splash view, makes its context and builds its
 * presenter tree (the shake or the rotate prompt, and the end card, as the ad carries them), then
 * starts it.
 */
public final class SplashPage {
    public final SplashContext context;
    public final Presenter rootPresenter = new Presenter();
    public final AdBaseFrameLayout rootView;

    private SplashPage(AdBaseFrameLayout rootView, AdTemplate adTemplate) {
        this.rootView = rootView;
        this.context = new SplashContext(adTemplate, rootView);
        if (AdFlagHelper.getShakeInfo(adTemplate) != null) {
            rootPresenter.addPresenter(new com.kwad.components.ad.splashscreen.page.SplashShakePresenter());
        } else if (AdFlagHelper.getRotateInfo(adTemplate) != null) {
            rootPresenter.addPresenter(new SplashRotatePresenter());
        }
        // An ad with a splash end card: the web card (its template) is loaded, and if it is
        // hidden the native end card takes over.
        AdMatrixInfo.AdDataV2 adDataV2 = AdFlagHelper.getAdMatrixInfo(adTemplate).adDataV2;
        if (adDataV2 != null && adDataV2.splashEndCardTKInfo != null) {
            rootPresenter.addPresenter(new EndCardWebPresenter());
            rootPresenter.addPresenter(new EndCardPage());
        }
    }

    public static SplashPage show(ViewGroup container, AdTemplate adTemplate, SplashContext.SplashListener listener) {
        AdBaseFrameLayout root = (AdBaseFrameLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.ksad_splash_screen, container, false);
        container.addView(root);
        SplashPage page = new SplashPage(root, adTemplate);
        page.context.splashListener = listener;
        page.rootPresenter.create(root);
        page.rootPresenter.bind(page.context);
        page.context.mTimerHelper.startTiming();
        page.context.onShow();
        return page;
    }

    /** Closes the splash and takes its view and presenters down. */
    public void dismiss() {
        context.closeSplash();
        rootPresenter.destroy();
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
