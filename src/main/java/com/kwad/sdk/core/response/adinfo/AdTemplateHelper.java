package com.kwad.sdk.core.response.adinfo;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Reads the common facts of an AdTemplate: its first AdInfo, ids, position, price and style.
 */
public final class AdTemplateHelper {
    private AdTemplateHelper() {
    }

    /**
     * The template's first AdInfo; an empty one when there is none, so callers may read fields.
     */
    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        if (adTemplate != null && adTemplate.adInfoList != null && !adTemplate.adInfoList.isEmpty()
                && adTemplate.adInfoList.get(0) != null) {
            return adTemplate.adInfoList.get(0);
        }
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        return adInfo;
    }

    private static AdInfo.AdBaseInfo baseInfo(AdTemplate adTemplate) {
        AdInfo adInfo = getAdInfo(adTemplate);
        return adInfo.adBaseInfo != null ? adInfo.adBaseInfo : new AdInfo.AdBaseInfo();
    }

    public static boolean isAdTemplate(AdTemplate adTemplate) {
        return adTemplate != null && adTemplate.adInfoList != null && !adTemplate.adInfoList.isEmpty();
    }

    public static long getCreativeId(AdTemplate adTemplate) {
        return baseInfo(adTemplate).creativeId;
    }

    /** The ad's id: its creative id. */
    public static long getAdId(AdTemplate adTemplate) {
        return getCreativeId(adTemplate);
    }

    /** The id that tells templates apart in caches: the creative id. */
    public static long getTemplateId(AdTemplate adTemplate) {
        return getCreativeId(adTemplate);
    }

    public static long getPosId(AdTemplate adTemplate) {
        return adTemplate == null ? 0L : adTemplate.posId;
    }

    public static int getEcpm(AdTemplate adTemplate) {
        return baseInfo(adTemplate).ecpm;
    }

    public static int getPrice(AdTemplate adTemplate) {
        return getEcpm(adTemplate);
    }

    public static int getAdStyle(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return 0;
        }
        if (adTemplate.mAdScene != null && adTemplate.mAdScene.getAdStyle() != 0) {
            return adTemplate.mAdScene.getAdStyle();
        }
        return adTemplate.adStyle;
    }

    public static int getTaskType(AdTemplate adTemplate) {
        return baseInfo(adTemplate).taskType;
    }

    public static String getContentUrl(AdTemplate adTemplate) {
        AdInfo adInfo = getAdInfo(adTemplate);
        if (adInfo.adMaterialInfo != null && adInfo.adMaterialInfo.materialFeatureList != null) {
            for (AdInfo.AdMaterialInfo.MaterialFeature feature : adInfo.adMaterialInfo.materialFeatureList) {
                if (feature != null && feature.materialUrl != null) {
                    return feature.materialUrl;
                }
            }
        }
        return "";
    }

    public static boolean isProductAd(AdTemplate adTemplate) {
        AdInfo.AdBaseInfo base = baseInfo(adTemplate);
        return base.productName != null && base.productName.length() > 0;
    }

    /** Thanos style: the content-type flag of a template shown in the content feed. */
    public static boolean isThanosStyle(AdTemplate adTemplate) {
        return adTemplate != null && adTemplate.mIsFromContent;
    }

    /** True once the template was watched (its flag set by the play end). */
    public static boolean isTemplateFlagged(AdTemplate adTemplate) {
        return adTemplate != null && adTemplate.watched;
    }

    /** The template's ad installs the app named by the key (a package name). */
    public static boolean matchesAdInfo(AdTemplate adTemplate, String key) {
        return !android.text.TextUtils.isEmpty(key) && key.equals(AdInfoHelper.getPackageName(getAdInfo(adTemplate)));
    }

    public static boolean isAdMatched(AdTemplate adTemplate, long creativeId, int adStyle) {
        return adTemplate != null && getCreativeId(adTemplate) == creativeId && getAdStyle(adTemplate) == adStyle;
    }

    /** A playable end: the switch is on and the ad has a playable URL. */
    public static boolean hasPlayableEnd(AdTemplate adTemplate, boolean playableEnabled) {
        return playableEnabled && hasPlayableEndCard(adTemplate);
    }

    public static boolean hasPlayableEndCard(AdTemplate adTemplate) {
        AdInfo adInfo = getAdInfo(adTemplate);
        return adInfo.adConversionInfo != null && adInfo.adConversionInfo.playableUrl != null
                && adInfo.adConversionInfo.playableUrl.length() > 0;
    }
}
