package com.kwad.sdk.core.response.adinfo;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Flags and matrix parts of an ad read from its AdInfo.
 */
public final class AdFlagHelper {
    private AdFlagHelper() {
    }

    public static AdMatrixInfo getAdMatrixInfo(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo.adMatrixInfo != null ? adInfo.adMatrixInfo : new AdMatrixInfo();
    }

    /** The ad's template with this id from its matrix styles, or null when it has none. */
    public static AdMatrixInfo.MatrixTemplate getMatrixTemplate(AdTemplate adTemplate, String templateId) {
        AdMatrixInfo matrixInfo = getAdMatrixInfo(adTemplate);
        if (matrixInfo.styles == null || templateId == null) {
            return null;
        }
        for (AdMatrixInfo.MatrixTemplate template : matrixInfo.styles.templateList) {
            if (template != null && templateId.equals(template.templateId)) {
                return template;
            }
        }
        return null;
    }

    public static AdMatrixInfo.MerchantLiveReservationInfo getMerchantLiveReservationInfo(AdTemplate adTemplate) {
        AdMatrixInfo matrixInfo = getAdMatrixInfo(adTemplate);
        return matrixInfo.adDataV2 == null ? null : matrixInfo.adDataV2.merchantLiveReservationInfo;
    }

    /** The full-screen skip is on when the ad allows skipping. */
    public static boolean isFullscreenSkipEnabled(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo.adBaseInfo != null && adInfo.adBaseInfo.enableSkipAd == 1;
    }

    /** Play again is offered when the ad carries a second ad to play. */
    public static boolean isPlayAgainEnabled(AdTemplate adTemplate) {
        return adTemplate != null && adTemplate.mPlayAgain != null;
    }

    /** Jumps are restricted for download ads, whose click installs instead. */
    public static boolean isJumpRestricted(AdInfo adInfo) {
        return adInfo != null && adInfo.adBaseInfo != null && adInfo.adBaseInfo.adOperationType == 1;
    }

    /** The splash's rotate prompt, or null when the ad has none. */
    public static AdMatrixInfo.RotateInfo getRotateInfo(AdTemplate adTemplate) {
        AdMatrixInfo matrixInfo = getAdMatrixInfo(adTemplate);
        if (matrixInfo.adDataV2 == null || matrixInfo.adDataV2.splashInfo == null
                || matrixInfo.adDataV2.splashInfo.interactionInfo == null) {
            return null;
        }
        return matrixInfo.adDataV2.splashInfo.interactionInfo.rotateInfo;
    }

    /** The splash action bar's download texts; an empty set when the ad has none. */
    public static AdMatrixInfo.DownloadTexts getDownloadTexts(AdInfo adInfo) {
        AdMatrixInfo matrixInfo = adInfo.adMatrixInfo;
        if (matrixInfo == null || matrixInfo.adDataV2 == null || matrixInfo.adDataV2.splashInfo == null
                || matrixInfo.adDataV2.splashInfo.interactionInfo == null
                || matrixInfo.adDataV2.splashInfo.interactionInfo.splashActionBarInfo == null
                || matrixInfo.adDataV2.splashInfo.interactionInfo.splashActionBarInfo.downloadTexts == null) {
            return new AdMatrixInfo.DownloadTexts();
        }
        return matrixInfo.adDataV2.splashInfo.interactionInfo.splashActionBarInfo.downloadTexts;
    }

    /** The splash's shake prompt, or null when the ad has none. */
    public static AdMatrixInfo.ShakeInfo getShakeInfo(AdTemplate adTemplate) {
        AdMatrixInfo matrixInfo = getAdMatrixInfo(adTemplate);
        if (matrixInfo.adDataV2 == null || matrixInfo.adDataV2.splashInfo == null
                || matrixInfo.adDataV2.splashInfo.interactionInfo == null) {
            return null;
        }
        return matrixInfo.adDataV2.splashInfo.interactionInfo.shakeInfo;
    }

    /** The acceleration a shake must reach (0 lets the detector use its default). */
    public static float getShakeThreshold(AdTemplate adTemplate) {
        AdMatrixInfo.ShakeInfo shakeInfo = getShakeInfo(adTemplate);
        return shakeInfo == null ? 0f : shakeInfo.acceleration;
    }

    /** The prompt itself converts on a tap unless clicks are turned off for the ad. */
    public static boolean isViewClickable(AdInfo adInfo) {
        return adInfo != null && (adInfo.adMatrixInfo == null || adInfo.adMatrixInfo.adDataV2 == null
                || adInfo.adMatrixInfo.adDataV2.splashInfo == null
                || adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo == null
                || adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.shakeInfo == null
                || !adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.shakeInfo.clickDisabled);
    }

    /** The full-screen page's landing page is on for the ad. */
    public static boolean isWebPageEnabled(AdInfo adInfo) {
        return AdInfoHelper.isFullScreenLandingPageShown(adInfo);
    }

    /** The page's template action bar takes no room: a landscape screen has none under the video. */
    public static boolean shouldHideActionBar(android.content.Context context, AdTemplate adTemplate) {
        return com.kwad.sdk.utils.ScreenUtils.isLandscape(context);
    }

    /** The ad's playable page opens by itself (its AB params give a playable style). */
    public static boolean isAutoPlayEnabled(AdInfo adInfo) {
        return adInfo != null && adInfo.adBaseInfo != null && adInfo.adBaseInfo.mABParams != null
                && adInfo.adBaseInfo.mABParams.playableStyle != 0;
    }

    /** The ad's aggregation card settings, null when the ad has none. */
    private static AdMatrixInfo.AggregationCardInfo getAggregationCardInfo(AdTemplate adTemplate) {
        AdMatrixInfo.AdDataV2 data = getAdMatrixInfo(adTemplate).adDataV2;
        return data == null ? null : data.aggregationCardInfo;
    }

    /** The ad's first template data (the timing of its template card), null when it has none. */
    private static AdMatrixInfo.TemplateData getFirstTemplateData(AdTemplate adTemplate) {
        AdMatrixInfo.AdDataV2 data = getAdMatrixInfo(adTemplate).adDataV2;
        return data == null || data.templateDataList.isEmpty() ? null : data.templateDataList.get(0);
    }

    /** The ad can go on the aggregation end card: the card may be shown to it some times a day. */
    public static boolean isEndCardValid(AdTemplate adTemplate) {
        if (adTemplate == null || adTemplate.adInfoList == null || adTemplate.adInfoList.isEmpty()) {
            return false;
        }
        AdMatrixInfo.AggregationCardInfo info = getAggregationCardInfo(adTemplate);
        return info != null && info.maxTimesPerDay > 0;
    }

    /** When in the video the aggregation card comes in (its template's delay). */
    public static long getStartTimeMs(AdTemplate adTemplate) {
        AdMatrixInfo.TemplateData data = getFirstTemplateData(adTemplate);
        return data == null ? 0 : data.templateDelayTime;
    }

    /** How long the aggregation card stays expanded (its template's show time). */
    public static long getDurationMs(AdTemplate adTemplate) {
        AdMatrixInfo.TemplateData data = getFirstTemplateData(adTemplate);
        return data == null ? 0 : data.templateShowTime;
    }

    /**
     * The aggregation card's watch record settings, saved with AdWatchRecord.saveWatchState: its
     * daily maximum of shows (getAdStyle) and the seconds between two shows (getWatchTimestamp).
     */
    public static int getAdStyle(AdTemplate adTemplate) {
        AdMatrixInfo.AggregationCardInfo info = getAggregationCardInfo(adTemplate);
        return info == null ? 0 : info.maxTimesPerDay;
    }

    public static long getWatchTimestamp(AdTemplate adTemplate) {
        AdMatrixInfo.AggregationCardInfo info = getAggregationCardInfo(adTemplate);
        return info == null ? 0 : info.intervalTime;
    }

    /** The ad's end card type. */
    public static int getEndCardMode(AdTemplate adTemplate) {
        AdMatrixInfo.AdDataV2 data = getAdMatrixInfo(adTemplate).adDataV2;
        return data == null || data.endCardInfo == null ? 0 : data.endCardInfo.cardType;
    }

    /** A tap anywhere on the ad's material jumps (the compliance info's material jump type 1). */
    public static boolean isWholeClickEnabled(AdInfo adInfo) {
        return adInfo.downloadSafeInfo != null && AdInfoHelper.getMaterialJumpType(adInfo) == 1;
    }
}
