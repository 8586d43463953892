package com.kwad.components.ad.nativeload;

import com.kwad.components.core.internal.api.AdDataHolder;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * A native ad handed to the app: its template and the texts the app draws.
 */
public class NativeAdWrapper implements AdDataHolder {
    private final AdTemplate adTemplate;

    public NativeAdWrapper(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    @Override
    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    public String getAdDescription() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo.adBaseInfo == null ? null : adInfo.adBaseInfo.adDescription;
    }

    public String getAppName() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo.adBaseInfo == null ? null : adInfo.adBaseInfo.appName;
    }

    public int getECPM() {
        return AdTemplateHelper.getEcpm(adTemplate);
    }
}
