package com.kwad.components.ad.fullscreen;

import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * What the full-screen video page is built from: the ad and whether its retain window (the
 * "leave now?" prompt) is on.
 */
public final class FullscreenParams {
    private final AdTemplate adTemplate;
    private final AdInfo adInfo;

    public FullscreenParams(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
        this.adInfo = AdTemplateHelper.getAdInfo(adTemplate);
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isShowRetainWindow() {
        return adInfo.adInsertScreenInfo != null && adInfo.adInsertScreenInfo.retainWindowStyle != 0;
    }
}
