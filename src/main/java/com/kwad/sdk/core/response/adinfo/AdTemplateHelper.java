package com.kwad.sdk.core.response.adinfo;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Reads a template's first ad and its ids and style.
 */
public final class AdTemplateHelper {
    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        if (adTemplate == null || adTemplate.adInfoList == null || adTemplate.adInfoList.isEmpty()
                || adTemplate.adInfoList.get(0) == null) {
            return new AdInfo();
        }
        return adTemplate.adInfoList.get(0);
    }

    public static long getAdId(AdTemplate adTemplate) {
        AdInfo adInfo = getAdInfo(adTemplate);
        return adInfo.adBaseInfo != null ? adInfo.adBaseInfo.creativeId : 0;
    }

    public static int getAdStyle(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return 0;
        }
        return adTemplate.mAdScene != null ? adTemplate.mAdScene.getAdStyle() : adTemplate.adStyle;
    }

    public static int getTaskType(AdTemplate adTemplate) {
        AdInfo adInfo = getAdInfo(adTemplate);
        return adInfo.adBaseInfo != null ? adInfo.adBaseInfo.taskType : 0;
    }

    /**
     * The full-screen vertical feed style (real show type 2).
     */
    public static boolean isThanosStyle(AdTemplate adTemplate) {
        return adTemplate != null && adTemplate.realShowType == 2;
    }
}
