package com.kwad.components.ad.splashscreen.page;

import com.kwad.components.ad.splashscreen.SplashContext;
import com.kwad.sdk.mvp.Presenter;

/**
 * Base of the splash presenters: the splash context is kept when the presenter is bound.
 */
public class SplashPresenter extends Presenter {
    public SplashContext splashContext;

    @Override
    protected void onAttachCallerContext(Object context) {
        if (context instanceof SplashContext) {
            splashContext = (SplashContext) context;
        }
    }

    /** A splash without the sensor keeps its button; nothing else changes. */
    public void onSensorUnavailable() {
    }
}
