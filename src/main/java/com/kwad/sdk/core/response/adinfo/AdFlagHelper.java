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
}
