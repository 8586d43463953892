/*
 * Reads fields of a parsed AdInfo, and sometimes of its AdTemplate, and turns them into display
 * texts, URLs, flags and timings for ad screens. Every method is a static lookup with no shared
 * mutable state, so calls can happen in any order. Material lookups go through getMaterialType and
 * the finders getMaterialFeatureTypeOne, getMaterialFeatureTypeTwo and getFirstMaterialFeature,
 * which hand back a new empty MaterialFeature instead of null, so size and URL getters built on
 * them fall back to that object's defaults. Fixed texts, log tags and format patterns are rebuilt
 * by decodeString from the shared encodedChars table. H5 and deeplink URLs are resolved through
 * UrlUtils, using a context from AppContextService when one is registered.
 */
package com.kwad.sdk.core.response.adinfo;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bytedance.pangle.f.a.NumberConcat;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.MaterialCoverInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.utils.UrlUtils;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: aDinfo 类辅助工厂
 */
public final class AdInfoHelper {

    /**
     * Builds a string of end - start characters by XOR-ing each entry of encodedChars in [start,
     * end) with key and casting the result to char. Callers use back-to-back slices (0-4, 4-16,
     * 16-46 and so on), so each slice belongs to exactly one call site and changing the table
     * shifts every slice after it. A new String is produced on every call; nothing is cached.
     */
    private static String decodeString(int start, int end, int key) {
        // If end is less than start, the negative size throws NegativeArraySizeException; an end
        // past the table length throws ArrayIndexOutOfBoundsException inside the loop.
        char[] cs = new char[end - start];
        for (int ii = 0; ii < end - start; ++ii) {
            // The XOR runs on int-promoted values and the cast keeps the low 16 bits, so negative
            // shorts in the table still map to valid chars.
            cs[ii] = (char) (encodedChars[start + ii] ^ key);
        }
        return new String(cs);
    }

    /**
     * Shared read-only data for every string decodeString returns; entries are meaningful only
     * together with the slice bounds and key passed by each caller.
     */
    private static short[] encodedChars = {28012, 17620, 30196, 18599, 6831, 6794, 6823, 6784, 6792, 6785, 6822, 6795, 6786, 6814,
            6795, 6812, 8154, 8159, 8178, 8149, 8157, 8148, 8085, 8154, 8159, 8168, 8143, 8130, 8151, 8158, 8184, 8148,
            8149, 8157, 8178, 8149, 8157, 8148, 8091, 8146, 8136, 8091, 8149, 8142, 8151, 8151, 1457, 1428, 1465, 1438,
            1430, 1439, 1464, 1429, 1436, 1408, 1429, 1410, 2910, 2908, 2893, 2928, 2900, 2904, 2910, 2908, 2932, 2904,
            2893, 2908, 2891, 2896, 2904, 2901, 2943, 2908, 2904, 2893, 2892, 2891, 2908, 2841, 2896, 2903, 2841, 2903,
            2892, 2901, 2901, 22560, -29844, -32738, 20607, 23295, 20760, 30918, 20862, 22916, -30008, 1736, 1773, 1728,
            1767, 1775, 1766, 1729, 1772, 1765, 1785, 1772, 1787, 670, 668, 653, 687, 656, 669, 668, 662, 692, 664, 653,
            668, 651, 656, 664, 661, 703, 668, 664, 653, 652, 651, 668, 729, 656, 663, 729, 663, 652, 661, 661, 7660,
            7662, 7679, 7622, 7658, 7679, 7662, 7673, 7650, 7658, 7655, 7641, 7658, 7679, 7650, 7652, 7601, 7595, 7651,
            7662, 7650, 7660, 7651, 7679, 7601, 7595, 4966, 4970, 4925, 4899, 4910, 4926, 4898, 4976, 4970, 3172, 3137,
            3180, 3147, 3139, 3146, 3181, 3136, 3145, 3157, 3136, 3159, 5712, 11059, 565, 528, 573, 538, 530, 539, 572,
            529, 536, 516, 529, 518, 6965, 6960, 6941, 6970, 6962, 6971, 7034, 6965, 6960, 6919, 6944, 6957, 6968, 6961,
            6935, 6971, 6970, 6962, 6941, 6970, 6962, 6971, 7028, 6973, 6951, 7028, 6970, 6945, 6968, 6968, 11960,
            11933, 11952, 11927, 11935, 11926, 11953, 11932, 11925, 11913, 11932, 11915, 1153, 1156, 1193, 1166, 1158,
            1167, 1230, 1153, 1156, 1203, 1172, 1177, 1164, 1157, 1187, 1167, 1166, 1158, 1193, 1166, 1158, 1167, 1216,
            1161, 1171, 1216, 1166, 1173, 1164, 1164, 2456, 2493, 2448, 2487, 2495, 2486, 2449, 2492, 2485, 2473, 2492,
            2475, 3286, 3283, 3326, 3289, 3281, 3288, 3225, 3286, 3283, 3300, 3267, 3278, 3291, 3282, 3316, 3288, 3289,
            3281, 3326, 3289, 3281, 3288, 3223, 3294, 3268, 3223, 3289, 3266, 3291, 3291, 20411, 17806, 30618, 24098,
            17242, -32212, 29082, 24948, -25191, 30394, 19333, 27227, 28398, 17941, 19488, 19569, -27039, -27563, 11989,
            11979, 11989, 7188, 10360, 10348, 10367, 10355, 10363, 10315, 10348, 10354, 10275, 6887, 6834, 6836, 6818,
            6788, 6824, 6833, 6818, 6837, 6906, 10570, 10499, 10521, 10539, 10510, 10583, 10526, 10520, 10527, 10511,
            12281, 12252, 12273, 12246, 12254, 12247, 12272, 12253, 12244, 12232, 12253, 12234, 25048, -30001, -27490,
            30708, 32289, 31657, 29761, 31324, 20345, 25801, 25248, 20203, 24325, -24973, 24355, 4398, 4398, 4395, 4477,
            4395, 4395, 24806, 24812, 20490, -28292, 7713, 11457, 19137, 28730, 5910, 5952, 27578, 22830, 17984, 31707,
            22965, 5991, 6002, 16813, -32549, 16779, 3974, 3974, 3971, 4053, 3971, 3971, 24840, 24834, 20964, -28526};

    public static long getCreativeId(AdInfo adInfo) {
        return adInfo.adBaseInfo.creativeId;
    }

    /**
     * Returns the materialUrl of the first type-1 feature that has a non-empty URL; when none
     * exists the fallback MaterialFeature supplies its default value.
     */
    public static String getMaterialUrl(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.materialUrl;
    }

    public static int getVideoDuration(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.videoDuration;
    }

    /**
     * The 1000L literal makes the multiplication long, so an int duration in seconds cannot
     * overflow, e.g. 30 gives 30000.
     */
    public static long getVideoDurationMillis(AdInfo adInfo) {
        return 1000L * getVideoDuration(adInfo);
    }

    /**
     * Tries image features first for material types 2 and 3, then video features, returning the
     * first non-empty firstFrame found, or an empty string.
     */
    public static String getVideoFirstFrameUrl(AdInfo adInfo) {

        // getMaterialType maps the raw type to 0..3, so raw 5 arrives here as 3 and shares the
        // image branch with 2.
        int materialType = getMaterialType(adInfo);
        switch (materialType) {
            case 2:
            case 3:
                for (AdInfo.AdMaterialInfo.MaterialFeature feature : adInfo.adMaterialInfo.materialFeatureList) {
                    if (feature.featureType == 2 && !TextUtils.isEmpty(feature.firstFrame)) {
                        return feature.firstFrame;
                    }
                }
                // 未找到时继续查找视频素材
            case 1:
                // Entered directly for video material, or by fall-through when no type-2 feature
                // in an image ad had a first frame.
                for (AdInfo.AdMaterialInfo.MaterialFeature feature : adInfo.adMaterialInfo.materialFeatureList) {
                    if (feature.featureType == 1 && !TextUtils.isEmpty(feature.firstFrame)) {
                        return feature.firstFrame;
                    }
                }
            // Also reached when both searches come up empty, so the caller receives "" and never
            // null.
            default:
                return "";
        }
    }

    /**
     * Only the exact value 1 enables third-party download; any other number counts as unsupported.
     */
    public static boolean isSupportThirdDownload(AdInfo adInfo) {
        return adInfo.adConversionInfo.supportThirdDownload == 1;
    }

    public static int getVideoWidth(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.videoWidth;
    }

    public static int getVideoHeight(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.videoHeight;
    }

    /**
     * Treats a missing jump object and an empty mediaSmallAppId the same way, so a jump info
     * without an app id still reports empty.
     */
    public static boolean isSmallAppJumpEmpty(AdInfo adInfo) {
        AdInfo.SmallAppJumpInfo smallAppJumpInfo = adInfo.adConversionInfo.smallAppJumpInfo;
        return smallAppJumpInfo == null || TextUtils.isEmpty(smallAppJumpInfo.mediaSmallAppId);
    }

    public static boolean isWebUriSourceTypeTwo(AdInfo adInfo) {
        return adInfo.adConversionInfo.webUriSourceType == 2;
    }

    /**
     * Uses <= so a square video, e.g. 1080x1080, counts as vertical; an empty fallback feature
     * with equal default sizes also passes.
     */
    public static boolean isVerticalVideo(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.videoWidth <= feature.videoHeight;
    }

    /**
     * For video material each type-1 feature is tried with coverUrl, then firstFrame; for image
     * types each type-2 feature is tried with coverUrl, then materialUrl. The first non-empty
     * candidate wins.
     */
    public static String getCoverImageUrl(AdInfo adInfo) {
        final String ORIGIN_URL = "";
        String materialUrl = ORIGIN_URL;
        int materialType = getMaterialType(adInfo);
        switch (materialType) {
            case 1:
                for (AdInfo.AdMaterialInfo.MaterialFeature feature
                        : adInfo.adMaterialInfo.materialFeatureList) {
                    if (feature.featureType == 1) {
                        //视频资源优先使用商家标定的封面，否则用第一帧
                        materialUrl = feature.coverUrl;
                        if (TextUtils.isEmpty(materialUrl)) {
                            materialUrl = feature.firstFrame;
                        }
                        if (!TextUtils.isEmpty(materialUrl)) {
                            return materialUrl;
                        }
                    }
                }
                // After a fruitless loop materialUrl holds whatever the last inspected feature
                // left, which is empty or null, or the initial "" when no feature matched the
                // type.
                break;
            case 2:
            case 3:
                for (AdInfo.AdMaterialInfo.MaterialFeature feature
                        : adInfo.adMaterialInfo.materialFeatureList) {
                    if (feature.featureType == 2) {
                        materialUrl = feature.coverUrl;
                        if (TextUtils.isEmpty(materialUrl)) {
                            materialUrl = feature.materialUrl;
                        }
                        if (!TextUtils.isEmpty(materialUrl)) {
                            return materialUrl;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Types other than 1, 2 and 3 skip both loops and return the initial empty string.
        return materialUrl;
    }

    /**
     * 获取老方法返回的封面url
     */
    @Deprecated
    public static String getLegacyCoverUrl(AdInfo adInfo) {
        final String ORIGIN_URL = "";
        int materialType = getMaterialType(adInfo);
        // Image types prefer materialUrl over coverUrl, the opposite order of getCoverImageUrl. If
        // no type-2 feature has either, control falls through to the video search below.
        switch (materialType) {
            case 2:
            case 3:
                for (AdInfo.AdMaterialInfo.MaterialFeature feature
                        : adInfo.adMaterialInfo.materialFeatureList) {
                    if (feature.featureType == 2) {
                        if (!TextUtils.isEmpty(feature.materialUrl)) {
                            return feature.materialUrl;
                        }
                        if (!TextUtils.isEmpty(feature.coverUrl)) {
                            return feature.coverUrl;
                        }
                    }
                }
            // Looks only at coverUrl of type-1 features; unlike getCoverImageUrl it never uses
            // firstFrame.
            case 1:
                for (AdInfo.AdMaterialInfo.MaterialFeature feature
                        : adInfo.adMaterialInfo.materialFeatureList) {
                    if (feature.featureType == 1 && !TextUtils.isEmpty(feature.coverUrl)) {
                        return feature.coverUrl;
                    }
                }
            default:
                return ORIGIN_URL;
        }
    }

    /**
     * Image types return the first non-empty blurBackgroundUrl among type-2 features; when none
     * has one, execution falls into the video branch.
     */
    public static String getBlurBackgroundUrl(AdInfo adInfo) {
        final String ORIGIN_URL = "";
        String materialUrl = ORIGIN_URL;
        int materialType = getMaterialType(adInfo);
        switch (materialType) {
            case 2:
            case 3:
                for (AdInfo.AdMaterialInfo.MaterialFeature feature
                        : adInfo.adMaterialInfo.materialFeatureList) {
                    if (feature.featureType == 2 && !TextUtils.isEmpty(feature.blurBackgroundUrl)) {
                        materialUrl = feature.blurBackgroundUrl;
                        return materialUrl;
                    }
                }
            case 1:
                // Takes the first feature in the list whatever its type, and returns its
                // blurBackgroundUrl even when that is empty or null.
                AdInfo.AdMaterialInfo.MaterialFeature feature = getFirstMaterialFeature(adInfo);
                materialUrl = feature.blurBackgroundUrl;
            default:
                return materialUrl;
        }
    }

    /**
     * Same lookup as getVideoWidth; buildMaterialInfo uses it when the first-frame data is
     * unusable.
     */
    private static int getMaterialWidth(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.videoWidth;
    }

    private static int getMaterialHeight(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.videoHeight;
    }

    public static long getPhotoId(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.photoId;
    }

    /**
     * Guards null adInfo but not a null adBaseInfo, so a present AdInfo must carry its base info.
     */
    public static String getOpenAppLabel(AdInfo adInfo) {
        if (null != adInfo && !TextUtils.isEmpty(adInfo.adBaseInfo.openAppLabel)) {
            return adInfo.adBaseInfo.openAppLabel;
        }
        // Fallback label used when the ad gives no openAppLabel of its own.
        return decodeString(0, 4, 6055);
    }

    public static long getRewardTime(AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardTime;
    }

    public static int getSkipShowTime(AdInfo adInfo) {
        return adInfo.adRewardInfo.skipShowTime;
    }

    /**
     * Seconds to milliseconds in long arithmetic, e.g. 5 gives 5000.
     */
    public static long getSkipShowTimeMillis(AdInfo adInfo) {
        return 1000L * getSkipShowTime(adInfo);
    }

    public static long getRewardTimeMillis(AdInfo adInfo) {
        return 1000L * getRewardTime(adInfo);
    }

    /**
     * Reads the skip-confirm switch from the style config; when that config is missing it logs a
     * warning and returns 1.
     */
    private static int getRewardSkipConfirmSwitch(AdInfo adInfo) {
        AdInfo.AdStyleConfInfo styleConfInfo = adInfo.adStyleConfInfo;
        if (styleConfInfo != null) {
            return styleConfInfo.rewardSkipConfirmSwitch;
        }
        AdLogger.w(decodeString(4, 16, 6894), decodeString(16, 46, 8123));
        // Defaulting to 1 means isRewardSkipConfirm reports true, so a missing config asks for
        // confirmation.
        return 1;
    }

    /**
     * Any non-zero switch value, including negatives, counts as on.
     */
    public static boolean isRewardSkipConfirm(AdInfo adInfo) {
        return getRewardSkipConfirmSwitch(adInfo) != 0;
    }

    public static boolean hasRewardVideoTask(AdInfo adInfo) {
        // A task exists only when the nested task info carries a non-empty templateId; every level
        // of the chain must be non-null.
        return !TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.templateId);
    }

    public static boolean isAttributeTypeOne(AdInfo adInfo) {
        return adInfo.adBaseInfo.adAttributeType == 1;
    }

    /**
     * The null check on complianceInfo comes first so the && short-circuit avoids reading
     * titleBarTextSwitch from a missing object.
     */
    public static boolean isTitleBarTextEnabled(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.complianceInfo != null
                && isOperationTypeOne(adInfo)
                && adInfo.downloadSafeInfo.complianceInfo.titleBarTextSwitch == 1;
    }

    /**
     * Normalises the raw operation type: 1 and 2 pass through, any other value, including
     * negatives, becomes 0.
     */
    public static int getOperationType(AdInfo adInfo) {

        switch (adInfo.adBaseInfo.adOperationType) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    public static int getEcpm(AdInfo adInfo) {
        return adInfo.adBaseInfo.ecpm;
    }

    /**
     * When no AppContextService is registered the context passed to UrlUtils is null; the
     * proofread flag comes from the ad itself.
     */
    public static String getResolvedH5Url(AdInfo adInfo) {
        AppContextService appContextService = ServiceProvider.get(AppContextService.class);
        Context context = (appContextService == null) ? null : appContextService.getContext();
        return UrlUtils.resolveUrl(
                context,
                adInfo.adConversionInfo.h5Url,
                isClientProofreadTimeEnabled(adInfo));
    }

    public static int getH5Type(AdInfo adInfo) {
        return adInfo.adConversionInfo.h5Type;
    }

    /**
     * Returns the first non-null type-2 feature with a non-empty materialUrl; otherwise logs a
     * warning and returns a new MaterialFeature so callers can read fields without a null check.
     */
    public static AdInfo.AdMaterialInfo.MaterialFeature getMaterialFeatureTypeTwo(AdInfo adInfo) {
        for (AdInfo.AdMaterialInfo.MaterialFeature feature
                : adInfo.adMaterialInfo.materialFeatureList) {
            if (null != feature
                    && feature.featureType == 2
                    && !TextUtils.isEmpty(feature.materialUrl)) {
                return feature;
            }
        }
        AdLogger.w(decodeString(46, 58, 1520), decodeString(58, 89, 2873));
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    /**
     * Ad style 2 overrides the ad's own label with a fixed text unless the ad is an item-type-1
     * campaign-14 ad. Otherwise the ad's installAppLabel is used, falling back to a decoded
     * default when empty or when adTemplate is null.
     */
    public static String getInstallAppLabel(AdTemplate adTemplate) {

        if (null != adTemplate && null != adTemplate.mAdScene) {
            int adStyle = adTemplate.mAdScene.getAdStyle();
            // This branch needs both adTemplate and mAdScene; a template without a scene skips
            // straight to the label lookup.
            if (2 == adStyle
                    && !isItemTypeOneCampaign14(AdTemplateHelper.getAdInfo(adTemplate))) {
                return decodeString(89, 95, 937);
            }
        }
        // Decoded before the null check because both the null-template path and the empty-label
        // path return it.
        String defaultText = decodeString(95, 99, 525);
        if (null == adTemplate) {
            return defaultText;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        if (TextUtils.isEmpty(adInfo.adBaseInfo.installAppLabel)) {
            return defaultText;
        } else {
            return adInfo.adBaseInfo.installAppLabel;
        }
    }

    /**
     * Same search as getMaterialFeatureTypeOne's type-2 twin, for video features; most size,
     * duration and photo-id getters here build on it.
     */
    public static AdInfo.AdMaterialInfo.MaterialFeature getMaterialFeatureTypeOne(AdInfo adInfo) {
        for (AdInfo.AdMaterialInfo.MaterialFeature feature
                : adInfo.adMaterialInfo.materialFeatureList) {
            if (null != feature
                    && feature.featureType == 1
                    && !TextUtils.isEmpty(feature.materialUrl)) {
                return feature;
            }
        }
        AdLogger.w(decodeString(99, 111, 1673), decodeString(111, 142, 761));
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    /**
     * True only when the merchant reservation info exists and is non-empty, the campaign type is
     * 13 and the ocpc action type is 2.
     */
    public static boolean isLiveReservationCampaign(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        AdMatrixInfo.MerchantLiveReservationInfo info = AdFlagHelper.getMerchantLiveReservationInfo(adTemplate);
        if (null != info && !info.isEmpty()
                && adInfo.adBaseInfo.campaignType == 13
                && adInfo.ocpcActionType == 2) {
            return true;
        }
        return false;
    }

    /**
     * Picks the video feature for material type 1 and the image feature otherwise; uses strict >,
     * so square material is not vertical.
     */
    public static boolean isVerticalMaterial(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature =
                isVideoType(adInfo) ? getMaterialFeatureTypeOne(adInfo) : getMaterialFeatureTypeTwo(adInfo);
        return feature.videoHeight > feature.videoWidth;
    }

    /**
     * Returns height divided by width of the chosen feature, e.g. 1920 over 1080 gives about 1.78,
     * and logs both sizes first.
     */
    public static float getAspectRatio(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature =
                isVideoType(adInfo) ? getMaterialFeatureTypeOne(adInfo) : getMaterialFeatureTypeTwo(adInfo);
        // A zero width, which includes an empty fallback feature with default sizes, returns -1
        // instead of dividing by zero.
        if (null == feature || 0 == feature.videoWidth) {
            return -1;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(decodeString(142, 168, 7563))
                .append(feature.videoHeight)
                .append(decodeString(168, 177, 4938))
                .append(feature.videoWidth);
        AdLogger.d(decodeString(177, 189, 3109), builder.toString());
        // The float cast avoids integer division, which would turn 1920/1080 into 1.
        return ((float) feature.videoHeight) / feature.videoWidth;
    }

    /**
     * Takes the first list entry regardless of its type; an empty list or a null first entry
     * yields a new MaterialFeature.
     */
    public static AdInfo.AdMaterialInfo.MaterialFeature getFirstMaterialFeature(AdInfo adInfo) {
        List<AdInfo.AdMaterialInfo.MaterialFeature> list =
                adInfo.adMaterialInfo.materialFeatureList;
        AdInfo.AdMaterialInfo.MaterialFeature feature = null;
        if (list.size() > 0) {
            feature = list.get(0);
        }
        return feature == null ? new AdInfo.AdMaterialInfo.MaterialFeature() : feature;
    }

    /**
     * Strict > means a square video is not portrait here, though isVerticalVideo counts it as
     * vertical.
     */
    public static boolean isPortraitVideo(AdInfo adInfo) {
        //竖版视频
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeOne(adInfo);
        return feature.videoHeight > feature.videoWidth;
    }

    public static String getPreloadId(AdInfo adInfo) {
        return adInfo.adPreloadInfo.preloadId;
    }

    /**
     * Collects every non-empty materialUrl of type-2 features for image types 2 and 3; any other
     * type gives an empty list, never null.
     */
    public static List<String> getImageUrls(AdInfo adInfo) {
        List<AdInfo.AdMaterialInfo.MaterialFeature> list =
                adInfo.adMaterialInfo.materialFeatureList;
        List<String> urls = new ArrayList<>();

        int materialType = getMaterialType(adInfo);
        switch (materialType) {
            case 2:
            case 3:
                for (AdInfo.AdMaterialInfo.MaterialFeature feature : list) {
                    if (feature.featureType == 2 && !TextUtils.isEmpty(feature.materialUrl)) {
                        urls.add(feature.materialUrl);
                    }
                }
            // Image types fall through into this break after their loop, so the default branch
            // adds nothing.
            default:
                break;
        }
        return urls;
    }

    public static boolean isVideoType(AdInfo adInfo) {
        return getMaterialType(adInfo) == 1;
    }

    /**
     * True when a type-2 feature with a URL exists; otherwise the answer depends on the
     * featureType a new MaterialFeature carries.
     */
    public static boolean isFeatureTypeTwo(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = getMaterialFeatureTypeTwo(adInfo);
        return feature.featureType == 2;
    }

    /**
     * Maps raw material types 1 and 2 to themselves and raw 5 to 3; every other raw value becomes
     * 0, which the URL getters treat as no material.
     */
    public static int getMaterialType(AdInfo adInfo) {

        switch (adInfo.adMaterialInfo.materialType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 5:
                return 3;
            default:
                return 0;
        }
    }

    public static int getActionBarCardType(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.actionBarInfo.cardType;
    }

    public static String getLiveStreamId(AdInfo adInfo) {
        return adInfo.adBaseInfo.liveStreamId;
    }

    /**
     * Compares the raw value, which gives the same answer as isVideoType because raw 1 maps to 1.
     */
    public static boolean isMaterialTypeOne(AdInfo adInfo) {
        return adInfo.adMaterialInfo.materialType == 1;
    }


    /**
     * Parses the separated list of playback seconds and keeps only positive values, in their
     * original order.
     */
    public static List<Integer> getVideoPlayedSeconds(AdInfo adInfo) {
        String videoPlayedNS = adInfo.adBaseInfo.videoPlayedNS;
        List<Integer> timeList = new ArrayList<>();
        if (!TextUtils.isEmpty(videoPlayedNS)) {
            try {
                // split treats its argument as a regular expression, so the separator is matched
                // as a pattern.
                String[] array = videoPlayedNS.split(decodeString(189, 190, 5756));
                for (String s : array) {
                    // A token that is not an int throws NumberFormatException, which ends the
                    // loop; values parsed before it stay in the list.
                    int time = Integer.parseInt(s);
                    if (time > 0) {
                        timeList.add(time);
                    }
                }
            } catch (Exception e) {
                AdLogger.printStackTrace(e);
            }
        }
        // With no usable positive value, including an empty or null source, the list falls back to
        // the single entry 3.
        if (timeList.isEmpty()) {
            timeList.add(3);
        }
        return timeList;
    }

    public static boolean isVideoBlackAreaNewStyle(AdInfo adInfo) {
        return adInfo.adBaseInfo.mABParams.videoBlackAreaNewStyle == 1;
    }

    /**
     * Returns three per-step durations, defaulting to 3 each; a fresh array is built on every
     * call, so writing into it does not affect later calls.
     */
    private static int[] getDrawActionBarTimes(AdInfo adInfo) {
        final int[] defaultArray = {
                3, 3, 3
        };
        String drawActionBarTimes = adInfo.adBaseInfo.mABParams.drawActionBarTimes;
        if (TextUtils.isEmpty(drawActionBarTimes)) {
            return defaultArray;
        }
        try {
            String[] times = drawActionBarTimes.split(decodeString(190, 191, 11039));
            // Fewer than three tokens keeps all defaults; extra tokens beyond the third are
            // ignored.
            if (times.length < 3) {
                return defaultArray;
            }
            // Parsing goes in order, so if the second token fails the first value is kept and the
            // last two stay 3. Zero or negative results are left for the callers to replace.
            defaultArray[0] = Integer.parseInt(times[0]);
            defaultArray[1] = Integer.parseInt(times[1]);
            defaultArray[2] = Integer.parseInt(times[2]);
        } catch (Exception e) {
            AdLogger.printStackTrace(e);
        }
        return defaultArray;
    }

    /**
     * A non-positive first step is replaced by 3 seconds.
     */
    public static int getFirstActionBarTime(AdInfo adInfo) {
        int[] time = getDrawActionBarTimes(adInfo);
        return time[0] > 0 ? time[0] : 3;
    }

    /**
     * Returns a cumulative time: first step plus second step, e.g. steps 2, 0 and 4 give 2 + 3 =
     * 5.
     */
    public static int getSecondActionBarTime(AdInfo adInfo) {
        int[] time = getDrawActionBarTimes(adInfo);
        int secondTime = time[1] > 0 ? time[1] : 3;
        return getFirstActionBarTime(adInfo) + secondTime;
    }

    /**
     * Seconds from the style config become milliseconds; without the config it logs and falls back
     * to 5000 ms.
     */
    public static long getFullScreenSkipShowTimeMillis(AdInfo adInfo) {
        if (null != adInfo.adStyleConfInfo) {
            return 1000L * adInfo.adStyleConfInfo.fullScreenSkipShowTime;
        }
        AdLogger.w(decodeString(191, 203, 628), decodeString(203, 233, 6996));
        return 5000L;
    }

    /**
     * Missing style config logs a warning and gives 0, meaning no close delay.
     */
    public static long getCloseDelayMillis(AdInfo adInfo) {
        if (null != adInfo.adStyleConfInfo) {
            return 1000L * adInfo.adStyleConfInfo.closeDelaySeconds;
        }
        AdLogger.w(decodeString(233, 245, 12025), decodeString(245, 275, 1248));
        return 0;
    }

    /**
     * Same pattern as getCloseDelayMillis, reading playableCloseSeconds, with 0 when the config is
     * missing.
     */
    public static long getPlayableCloseMillis(AdInfo adInfo) {
        if (null != adInfo.adStyleConfInfo) {
            return 1000L * adInfo.adStyleConfInfo.playableCloseSeconds;
        }
        AdLogger.w(decodeString(275, 287, 2521), decodeString(287, 317, 3255));
        return 0;
    }

    /**
     * Adds the extra condition that the operation type is not 1 on top of
     * isRewardLandingPageShown.
     */
    public static boolean isLandingPageEnabled(AdInfo adInfo) {
        return !isOperationTypeOne(adInfo) && isRewardLandingPageShown(adInfo);
    }

    /**
     * The landing page shows only when the reward info asks for it, there is no reward task of
     * type 1, the base task type is not 4 and the ad gives no extra click reward.
     */
    public static boolean isRewardLandingPageShown(AdInfo adInfo) {
        return adInfo.adRewardInfo.showLandingPage == 1
                && (!hasRewardVideoTask(adInfo) || getRewardTaskType(adInfo) != 1)
                && !isTaskTypeFour(adInfo)
                && !isExtraClickReward(adInfo);
    }

    /**
     * Shows the landing page when requested, the H5 URL resolves non-null, the operation type is
     * not 1, no deeplink resolves and no playable is enabled. Both URLs are resolved through
     * UrlUtils on every call.
     */
    public static boolean isFullScreenLandingPageShown(AdInfo adInfo) {
        boolean shouldShow = adInfo.fullScreenVideoInfo.showLandingPage == 1;
        // The local name aside, this holds whether the operation type is 1.
        boolean urlIsNull
                = isOperationTypeOne(adInfo);
        boolean deeplinkIsNull
                = StringUtils.isNullString(getResolvedDeeplinkUrl(adInfo));
        boolean h5UrlIsNull
                = StringUtils.isNullString(getResolvedH5Url(adInfo));
        boolean isPlayable = isPlayableEnabled(adInfo);
        return shouldShow
                && !h5UrlIsNull
                && !urlIsNull
                && deeplinkIsNull
                && !isPlayable;
    }

    private static boolean isTaskTypeFour(AdInfo adInfo) {
        return adInfo.adBaseInfo.taskType == 4;
    }

    public static String getAdDescription(AdInfo adInfo) {
        return adInfo.adBaseInfo.adDescription;
    }

    public static String getAppName(AdInfo adInfo) {
        return adInfo.adBaseInfo.appName;
    }

    public static String getProductName(AdInfo adInfo) {
        return adInfo.adBaseInfo.productName;
    }

    /**
     * Unlike most getters here it tolerates a null adInfo or adBaseInfo and then returns null.
     */
    public static String getAppPackageName(AdInfo adInfo) {
        return adInfo != null && adInfo.adBaseInfo != null
                ? adInfo.adBaseInfo.appPackageName
                : null;
    }

    public static String getAppDownloadCountDesc(AdInfo adInfo) {
        return adInfo.adBaseInfo.appDownloadCountDesc;
    }

    /**
     * Scales the stored score by ten, e.g. 45 gives 4.5; zero or negative scores return 0.
     */
    public static float getAppScoreValue(AdInfo adInfo) {
        if (adInfo.adBaseInfo.appScore <= 0) {
            return 0f;
        }
        return adInfo.adBaseInfo.appScore / 10f;
    }

    public static boolean isClientProofreadTimeEnabled(AdInfo adInfo) {
        return adInfo.adBaseInfo.enableClientProofreadTime;
    }

    /**
     * Buckets the raw score in steps of 5 from a baseline of 30, e.g. 37 gives 4.0 and 50 gives
     * 5.0; anything below 30, including 0, gives 3.
     */
    public static float getAppScoreStars(AdInfo adInfo) {
        float appScoreStars = 0f;
        final float baseline = 30f;

        float score = adInfo.adBaseInfo.appScore;
        if (score < baseline) {
            appScoreStars = 3f;
        } else if (score < (baseline + 5)) {
            appScoreStars = 3.5f;
        } else if (score < (baseline + 10)) {
            appScoreStars = 4f;
        } else if (score < (baseline + 15)) {
            appScoreStars = 4.5f;
        } else {
            appScoreStars = 5f;
        }
        return appScoreStars;
    }

    /**
     * isNullString decides between the ad's own source description and a short decoded default.
     */
    public static String getAdSourceDescription(AdInfo adInfo) {
        return StringUtils.isNullString(adInfo.adBaseInfo.adSourceDescription)
                ? decodeString(317, 319, 4548)
                : adInfo.adBaseInfo.adSourceDescription;
    }

    /**
     * Null adInfo and operation type 1 both fall back to the first decoded text; other operation
     * types without a description use a second decoded text.
     */
    public static String getAdActionDescription(AdInfo adInfo) {
        String defaultText = decodeString(319, 323, 3409);
        if (adInfo == null) {
            return defaultText;
        }
        String description = adInfo.adBaseInfo.adActionDescription;
        if (TextUtils.isEmpty(description)) {
            description = isOperationTypeOne(adInfo)
                    ? defaultText
                    : decodeString(323, 327, 5759);
        }
        return description;
    }

    public static boolean isOperationTypeOne(AdInfo adInfo) {
        return getOperationType(adInfo) == 1;
    }

    /**
     * Needs both the style switch and a non-empty interact templateId; adStyleConfInfo is read
     * without a null check here.
     */
    public static boolean isRewardInteractEnabled(AdInfo adInfo) {
        return adInfo.adStyleConfInfo.rewardVideoInteractSwitch
                && !TextUtils.isEmpty(
                adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.templateId);
    }

    public static int getRewardInteractIntervalShow(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.intervalShow;
    }

    public static int getRewardInteractDayMaxLimit(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.dayMaxLimit;
    }

    public static int getRewardInteractShowTime(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.showTime;
    }

    public static int getRewardInteractRewardTime(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.rewardTime;
    }

    public static int getRewardTaskShowTime(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.showTime;
    }

    public static int getRewardTaskThresholdTime(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.thresholdTime;
    }

    /**
     * Read by isRewardLandingPageShown, where task type 1 suppresses the landing page.
     */
    public static int getRewardTaskType(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.taskType;
    }

    /**
     * False when the V2 landing page flag and operation type 1 coincide; otherwise it needs a
     * non-zero A/B switch and a resolvable H5 URL.
     */
    public static boolean shouldShowVideoAtH5(AdInfo adInfo, boolean isRewardLandingPageEnableV2) {
        boolean isTypeOne = isOperationTypeOne(adInfo);
        return !(isRewardLandingPageEnableV2 && isTypeOne)
                && adInfo.adBaseInfo.mABParams.showVideoAtH5 != 0
                && !StringUtils.isNullString(getResolvedH5Url(adInfo));

    }

    /**
     * The local isTypeOne holds the negation, so browsing needs a non-empty H5 URL, an operation
     * type other than 1 and enableAdBrowse equal to 1.
     */
    public static boolean isAdBrowseEnabled(AdInfo adInfo) {
        final boolean isH5UrlNotNull = !TextUtils.isEmpty(getResolvedH5Url(adInfo));
        final boolean isTypeOne = !isOperationTypeOne(adInfo);
        final boolean supportAdBrowse = adInfo.adStyleInfo.adBrowseInfo.enableAdBrowse == 1;
        return isH5UrlNotNull
                && isTypeOne
                && supportAdBrowse;
    }

    /**
     * Operation type 1 uses the app name, others the product name; empty values fall back to the
     * advertiser's raw user name and then to a decoded default.
     */
    public static String getAdvertiserDisplayName(AdInfo adInfo) {
        String advertiserName = null;
        if (isOperationTypeOne(adInfo)) {
            advertiserName = AdInfoHelper.getAppName(adInfo);
        } else {
            advertiserName = AdInfoHelper.getProductName(adInfo);
        }
        if (TextUtils.isEmpty(advertiserName)) {
            advertiserName = adInfo.advertiserInfo.rawUserName;
        }
        return TextUtils.isEmpty(advertiserName)
                ? decodeString(327, 333, 6250)
                : advertiserName;
    }

    public static String getRawUserName(AdInfo adInfo) {
        return adInfo.advertiserInfo.rawUserName;
    }

    /**
     * Starts from the advertiser portrait and switches to the app icon only for operation type 1
     * with a non-empty icon URL.
     */
    public static String getAppIconOrPortraitUrl(AdInfo adInfo) {
        String appIconUrl = adInfo.adBaseInfo.appIconUrl;
        String finalUrl = adInfo.advertiserInfo.portraitUrl;
        if (!TextUtils.isEmpty(appIconUrl) && isOperationTypeOne(adInfo)) {
            finalUrl = appIconUrl;
        }
        return finalUrl;
    }

    public static long getAdvertiserUserId(AdInfo adInfo) {
        return adInfo.advertiserInfo.userId;
    }

    /**
     * Starts from a decoded default and uses the splash info's skipTips only when it is non-empty.
     */
    public static String getSkipTips(AdInfo adInfo) {
        String skipTipsString = decodeString(333, 335, 7058);
        if (adInfo != null && adInfo.adSplashInfo != null) {
            String skipTips = adInfo.adSplashInfo.skipTips;
            if (skipTips != null && !TextUtils.isEmpty(skipTips)) {
                skipTipsString = adInfo.adSplashInfo.skipTips;
            }
        }
        return skipTipsString;
    }

    public static int getEndCardShowSecond(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowSecond;
    }

    public static boolean isEndCardCountDown(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowCountDown;
    }

    public static int getRetainWindowBasedAdShowCount(AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowBasedAdShowCount;
    }

    public static int getRetainWindowDailyShowCount(AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowDailyShowCount;
    }

    public static int getRetainWindowStyle(AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowStyle;
    }

    public static String getRetainWindowText(AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowText;
    }

    public static boolean isCycleAggregateEnabled(AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateSwitch;
    }

    public static int getCycleAggregateStyle(AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateStyle;
    }

    public static int getCycleAggregateInterval(AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateInterval;
    }

    public static int getCycleAggregateDailyShowCount(AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateDailyShowCount;
    }

    /**
     * Reads skipType without checking skipSecond, unlike isSkipTypeZeroOrTwo.
     */
    public static boolean isSkipTypeTwoOrThree(AdInfo adInfo) {
        int skipType = adInfo.adSplashInfo.skipType;
        return skipType == 2 || skipType == 3;
    }

    /**
     * Needs a non-negative skipSecond first, then skip type 0 or 2.
     */
    public static boolean isSkipTypeZeroOrTwo(AdInfo adInfo) {
        return hasSkipSecond(adInfo)
                && (adInfo.adSplashInfo.skipType == 0
                || adInfo.adSplashInfo.skipType == 2);
    }

    public static boolean hasSkipSecond(AdInfo adInfo) {
        return adInfo.adSplashInfo.skipSecond >= 0;
    }

    /**
     * Null adInfo or missing splash info gives false rather than an exception.
     */
    public static boolean isCountdownShown(AdInfo adInfo) {
        if (null != adInfo && null != adInfo.adSplashInfo) {
            return adInfo.adSplashInfo.countdownShow == 1;
        }
        return false;
    }

    public static boolean isDownloadPauseEnabled(AdInfo adInfo) {
        if (null == adInfo || null == adInfo.downloadSafeInfo) {
            return false;
        }
        return adInfo.downloadSafeInfo.downloadPauseEnable;
    }

    public static String getSdkExtraData(AdInfo adInfo) {
        return adInfo.adBaseInfo.sdkExtraData;
    }

    /**
     * Both conditions must hold: ocpc action 72 and campaign type 13.
     */
    public static boolean isCampaignAction72(AdInfo adInfo) {
        return adInfo.ocpcActionType == 72
                && adInfo.adBaseInfo.campaignType == 13;
    }

    public static boolean isFollowed(AdInfo adInfo) {
        return adInfo.advertiserInfo.followed;
    }

    /**
     * Industry 1022 counts only with ocpc action 192 or 53.
     */
    public static boolean isIndustry1022WithAction(AdInfo adInfo) {
        return adInfo.adBaseInfo.industryFirstLevelId == 1022
                && (adInfo.ocpcActionType == 192 || adInfo.ocpcActionType == 53);
    }

    /**
     * Below 200 fans, including negative counts, returns null so callers can hide the text. From
     * 200 to 9999 the number is shown as is; from 10000 it is divided by 10000 and formatted with
     * a decoded pattern and unit.
     */
    public static String getFansCountText(AdInfo adInfo) {
        final int MIN_COUNT = 200;
        final int MINIMUM_10K = 10 * 1000;

        final String patternAll = decodeString(335, 338, 12005);
        final DecimalFormat decimalFormatHandler = new DecimalFormat(patternAll);
        final String wan = decodeString(338, 339, 7267);
        final int c = adInfo.advertiserInfo.fansCount;
        String text;
        if (c >= MIN_COUNT && c < MINIMUM_10K) {
            text = String.valueOf(c);
        } else if (c >= MINIMUM_10K) {
            // Floating division keeps the fraction, e.g. 25000 becomes 2.5 before the
            // DecimalFormat applies its rounding.
            double f = c / 10000.0;
            text = decimalFormatHandler.format(f) + wan;
        } else {
            text = null;
        }
        return text;
    }

    /**
     * Cumulative like getSecondActionBarTime, e.g. steps 2, 0 and 4 give 5 + 4 = 9; the times are
     * parsed three times in total.
     */
    public static int getThirdActionBarTime(AdInfo adInfo) {
        int[] time = getDrawActionBarTimes(adInfo);
        int thirdTime = time[2] > 0 ? time[2] : 3;
        return getSecondActionBarTime(adInfo) + thirdTime;
    }

    /**
     * Prefers the first-frame URL with the video size; when the frame URL is null-like or either
     * dimension is 0, it falls back to the legacy cover URL and the video feature's sizes.
     */
    public static MaterialCoverInfo buildMaterialInfo(AdInfo adInfo) {
        String firstFrameUrl = getVideoFirstFrameUrl(adInfo);
        int videoWidth = getVideoWidth(adInfo);
        int videoHeight = getVideoHeight(adInfo);
        String url;
        boolean isPlaceHolder;
        boolean isNativeSize;
        if (StringUtils.isNullString(firstFrameUrl)
                || StringUtils.isNullUrl(firstFrameUrl)
                || videoWidth == 0
                || videoHeight == 0) {
            // getMaterialWidth and getMaterialHeight read the same type-1 feature as getVideoWidth
            // and getVideoHeight, so the sizes here are usually the ones that just failed the
            // check.
            url = getLegacyCoverUrl(adInfo);
            videoWidth = getMaterialWidth(adInfo);
            videoHeight = getMaterialHeight(adInfo);
            isPlaceHolder = true;
            isNativeSize = true;
        } else {
            url = firstFrameUrl;
            // Both branches mark the cover as a placeholder; only isNativeSize tells the fallback
            // path apart.
            isPlaceHolder = true;
            isNativeSize = false;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(decodeString(339, 348, 10270))
                .append(url)
                .append(decodeString(348, 358, 6855))
                .append(isNativeSize)
                .append(decodeString(358, 368, 10602));
        AdLogger.d(decodeString(368, 380, 12216), builder.toString());
        return new MaterialCoverInfo(
                url,
                videoWidth,
                videoHeight,
                isPlaceHolder,
                isNativeSize);
    }

    /**
     * Returns the ad's tip-bar text when non-empty, otherwise a decoded default; downloadSafeInfo
     * must be present.
     */
    public static String getWebPageTipbarText(final AdInfo adInfo) {
        final String tip = adInfo.downloadSafeInfo.webPageTipbarText;
        if (!TextUtils.isEmpty(tip)) {
            return tip;
        }
        return decodeString(380, 392, 368);
    }

    public static boolean isSecWindowPopEnabled(final AdInfo adInfo) {
        return adInfo.downloadSafeInfo.secWindowPopSwitch;
    }

    public static boolean isSecWindowPopNoWifiEnabled(final AdInfo adInfo) {
        return adInfo.downloadSafeInfo.secWindowPopNoWifiSwitch;
    }

    /**
     * -1 marks a missing compliance info, distinct from any jump type the server sends.
     */
    public static int getMaterialJumpType(AdInfo adInfo) {
        AdInfo.ComplianceInfo complianceInfo = adInfo.downloadSafeInfo.complianceInfo;
        if (null == complianceInfo) {
            return -1;
        }
        return complianceInfo.materialJumpType;
    }

    public static boolean isWebPageTipbarEnabled(final AdInfo adInfo) {
        return adInfo.downloadSafeInfo.webPageTipbarSwitch;
    }

    /**
     * Maps raw status 0 to 1, statuses 1 to 4 to 2 and 8 to 3; a null adInfo or any other value,
     * such as 5, gives 0.
     */
    public static int getStatusType(AdInfo adInfo) {
        if (adInfo != null) {
            int status = adInfo.status;
            if (0 == status) {
                return 1;
            }
            if (1 == status || 2 == status || 3 == status || 4 == status) {
                return 2;
            }
            if (8 == status) {
                return 3;
            }
        }
        return 0;
    }

    public static String getCorporationName(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.adBaseInfo.corporationName;
        }
        return null;
    }

    /**
     * Checks only adInfo; downloadSafeInfo is read directly and must be present.
     */
    public static String getPermissionInfo(AdInfo adInfo) {
        return adInfo != null
                ? adInfo.downloadSafeInfo.permissionInfo
                : null;
    }

    public static String getAppPermissionInfoUrl(AdInfo adInfo) {
        return adInfo != null
                ? adInfo.downloadSafeInfo.appPermissionInfoUrl
                : null;
    }

    public static String getAppPrivacyUrl(AdInfo adInfo) {
        return adInfo != null ? adInfo.downloadSafeInfo.appPrivacyUrl : null;
    }

    @Deprecated
    public static String formatInt(int number) {
        // Formats the number through formatWithPattern with a decoded pattern that is never null,
        // so the fallback pattern is not used here.
        String pattern = decodeString(392, 401, 4366);
        return formatWithPattern(number, pattern);
    }

    public static String getAppVersion(AdInfo adInfo) {
        return adInfo != null ? adInfo.adBaseInfo.appVersion : null;
    }

    /**
     * A null adInfo reports size 0, which callers cannot tell apart from a real zero size.
     */
    public static long getPackageSize(AdInfo adInfo) {
        return adInfo != null ? adInfo.adBaseInfo.packageSize : 0;
    }

    /**
     * Hands a decoded pattern, the number and a decoded one-character string to
     * NumberConcat.concat.
     */
    public static String formatNumber(int number) {
        String pattern = decodeString(401, 406, 7681);
        return NumberConcat.concat(pattern, number, decodeString(406, 407, 11492));
    }


    /**
     * Needs a playable orientation that matches the current screen plus a playable URL that is
     * non-blank after trimming and a style info.
     */
    public static boolean isPlayableEnabled(AdInfo adInfo) {
        if (null != adInfo && null != adInfo.adConversionInfo) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            // The variable name aside, true means the URL and style info are usable.
            boolean inValid = null != adConversionInfo.playableUrl
                    && null != adConversionInfo.playableStyleInfo
                    && !TextUtils.isEmpty(adConversionInfo.playableUrl.trim());
            return isPlayableOrientationValid(adInfo)
                    && inValid;
        }
        return false;
    }

    /**
     * The screen orientation decides which accepted set of playable orientations applies.
     */
    public static boolean isPlayableOrientationValid(AdInfo adInfo) {

        if (ScreenUtils.isOrientationLandscape()) {
            return isPlayableLandscape(adInfo);
        }
        return isPlayablePortrait(adInfo);
    }

    /**
     * Orientation value 0 or 2 counts as portrait; missing conversion or style info gives false.
     */
    private static boolean isPlayablePortrait(AdInfo adInfo) {
        if (null != adInfo && null != adInfo.adConversionInfo) {
            if (null != adInfo.adConversionInfo.playableStyleInfo) {
                final int PORTRAIT = 0;
                final int PORTRAIT_REVERSE = 2;
                final int playableOrientation = adInfo.adConversionInfo.playableStyleInfo.playableOrientation;
                return playableOrientation == PORTRAIT || playableOrientation == PORTRAIT_REVERSE;
            }
        }
        return false;
    }

    private static boolean isPlayableLandscape(AdInfo adInfo) {
        if (null != adInfo && null != adInfo.adConversionInfo) {
            if (null != adInfo.adConversionInfo.playableStyleInfo) {
                // Value 0 is accepted here as well as in isPlayablePortrait, so a playable with
                // orientation 0 passes on either screen orientation.
                final int LANDSCAPE = 0;
                final int LANDSCAPE_REVERSE = 1;
                final int playableOrientation = adInfo.adConversionInfo.playableStyleInfo.playableOrientation;
                return playableOrientation == LANDSCAPE || playableOrientation == LANDSCAPE_REVERSE;
            }
        }
        return false;
    }

    /**
     * Null-safe: a missing adInfo or conversion info gives null instead of throwing.
     */
    public static String getPlayableUrl(AdInfo adInfo) {
        return null != adInfo && null != adInfo.adConversionInfo ? adInfo.adConversionInfo.playableUrl : null;
    }

    public static String getCallbackUrl(AdInfo adInfo) {
        return adInfo != null && adInfo.adConversionInfo != null
                ? adInfo.adConversionInfo.callbackUrl
                : null;
    }

    public static String getCallbackUrlInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.adConversionInfo != null
                ? adInfo.adConversionInfo.callbackUrlInfo
                : null;
    }

    public static boolean isFullScreenEndCardEnabled(final AdInfo adInfo) {
        return adInfo.fullScreenVideoInfo.fullScreenEndCardSwitch;
    }

    public static boolean isRewardEndCardEnabled(final AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardVideoEndCardSwitch;
    }

    /**
     * Sound is on only for videoSoundType 2; missing feed info gives false.
     */
    public static boolean isVideoSoundOn(final AdInfo adInfo) {
        return null != adInfo
                && null != adInfo.adFeedInfo
                && adInfo.adFeedInfo.videoSoundType == 2;
    }

    /**
     * Autoplay types 0 and 1 both count as on, while type 2 is reported by isVideoAutoPlayWifiOnly
     * instead.
     */
    public static boolean isVideoAutoPlayOn(AdInfo adInfo) {
        AdInfo.AdFeedInfo adFeedInfo;
        return null != adInfo
                && null != (adFeedInfo = adInfo.adFeedInfo)
                && (adFeedInfo.videoAutoPlayType == 1 || adFeedInfo.videoAutoPlayType == 0);

    }

    public static boolean isVideoAutoPlayWifiOnly(AdInfo adInfo) {
        AdInfo.AdFeedInfo adFeedInfo;
        return null != adInfo
                && null != (adFeedInfo = adInfo.adFeedInfo)
                && adFeedInfo.videoAutoPlayType == 2;
    }

    /**
     * Thanos-style templates and A/B value 0 never show the black area. Otherwise it shows when
     * the video's shape matches the screen: vertical video on a portrait screen, non-vertical on a
     * landscape one.
     */
    public static boolean isVideoBlackAreaVisible(AdTemplate adTemplate,
                                                  AdInfo adInfo) {

        boolean isThanosStyle = AdTemplateHelper.isThanosStyle(adTemplate);
        if (isThanosStyle) {
            return false;
        } else if (adInfo.adBaseInfo.mABParams.videoBlackAreaNewStyle == 0) {
            return false;
        } else if (ScreenUtils.isOrientationLandscape()) {
            return !isVerticalVideo(adInfo);
        } else {
            return isVerticalVideo(adInfo);
        }
    }

    public static String getAdvertiserBrief(AdInfo adInfo) {
        return adInfo.advertiserInfo.brief;
    }

    public static String getAdvertiserPortraitUrl(AdInfo adInfo) {
        return adInfo.advertiserInfo.portraitUrl;
    }

    /**
     * Industry-1022 ads with action 192 or 53 are excluded first; then ocpc 395 or 192 together
     * with campaign type 13 qualifies. So action 192 qualifies only outside industry 1022.
     */
    public static boolean isCampaignType13Promoted(AdInfo adInfo) {
        final boolean isIndustry1022 = isIndustry1022WithAction(adInfo);
        if (isIndustry1022) {
            return false;
        }
        final boolean isLive = (adInfo.ocpcActionType == 395
                || adInfo.ocpcActionType == 192);
        return isLive
                && adInfo.adBaseInfo.campaignType == 13;
    }

    public static boolean isItemTypeOneCampaign14(AdInfo adInfo) {
        return adInfo.adBaseInfo.itemType == 1 && adInfo.adBaseInfo.campaignType == 14;
    }

    /**
     * Needs item type 1, campaign type 14, universeLiveType 1 and a non-zero advertiser user id.
     */
    public static boolean isUniverseLive(AdInfo adInfo) {
        return isItemTypeOneCampaign14(adInfo) && adInfo.adBaseInfo.universeLiveType == 1
                && getAdvertiserUserId(adInfo) != 0;
    }

    public static boolean isItemTypeTwoCampaign14(AdInfo adInfo) {
        return adInfo.adBaseInfo.itemType == 2 && adInfo.adBaseInfo.campaignType == 14;
    }

    /**
     * Mirrors getResolvedH5Url for the deeplink, passing a null context when no AppContextService
     * is registered.
     */
    public static String getResolvedDeeplinkUrl(AdInfo adInfo) {
        Context context = null;
        AppContextService service = ServiceProvider.get(AppContextService.class);
        if (service != null) {
            context = service.getContext();
        }
        return UrlUtils.resolveUrl(
                context,
                adInfo.adConversionInfo.deeplinkUrl,
                isClientProofreadTimeEnabled(adInfo));
    }

    public static AdProductInfo getProductInfo(AdInfo adInfo) {
        return adInfo.adProductInfo;
    }

    public static String getMarketUrl(AdInfo adInfo) {
        return adInfo.adConversionInfo.marketUrl;
    }

    public static boolean isRewardReflowEnabled(AdInfo adInfo) {
        return adInfo.adStyleConfInfo.rewardReflowSwitch;
    }


    /**
     * Operation type 1 never gets an extra click reward, whatever the base info flag says.
     */
    public static boolean isExtraClickReward(AdInfo adInfo) {
        return !isOperationTypeOne(adInfo) && adInfo.adBaseInfo.extraClickReward;
    }

    /**
     * True when the reward point comes before the video ends, e.g. 15 s of reward time against a
     * 30 s video gives 15000 < 30000.
     */
    public static boolean isExtraRewardBeforeEnd(AdInfo adInfo) {
        return isExtraClickReward(adInfo)
                && getRewardTimeMillis(adInfo) < getVideoDurationMillis(adInfo);
    }

    /**
     * Returns null when getFansCountText gives null or the formatted text does not contain the
     * count; otherwise it colours just the count.
     */
    public static SpannableString buildFansCountSpan(AdInfo adInfo,
                                                     int textColor) {
        String fansText = getFansCountText(adInfo);
        SpannableString spannableString = null;
        if (fansText != null) {
            String patternForFans = decodeString(407, 418, 5939);
            // The decoded pattern is filled with the count text; the span is placed by searching
            // for that text, not by a fixed offset.
            String target = String.format(patternForFans, fansText);
            // indexOf finds the first occurrence, so if the pattern's own text contains the same
            // characters the colour would land there.
            int start = target.indexOf(fansText);
            if (start >= 0) {
                spannableString = new SpannableString(target);
                spannableString.setSpan(
                        new ForegroundColorSpan(textColor),
                        start, start + fansText.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * A null pattern is replaced by a decoded default; the pattern must accept an int argument or
     * String.format throws an IllegalFormatException.
     */
    public static String formatWithPattern(int number, String pattern) {
        if (pattern == null) {
            pattern = decodeString(418, 427, 4006);
        }
        return String.format(pattern, number);
    }

    /**
     * Returns a fixed decoded text; a new String is built on each call.
     */
    public static String getDefaultText() {
        return decodeString(427, 431, 8175);
    }


    /**
     * Same result as getAppPackageName, including null for a missing adInfo or adBaseInfo.
     */
    public static String getPackageName(AdInfo adInfo) {
        return adInfo == null || adInfo.adBaseInfo == null ? null : adInfo.adBaseInfo.appPackageName;
    }

    /** Skipping finishes the page when the ad shows no landing page after the video. */
    public static boolean isSkipFinish(AdInfo adInfo) {
        // Needs reward info, showLandingPage equal to 0 and the reward end card switched off; a
        // missing reward info gives false.
        return adInfo.adRewardInfo != null && adInfo.adRewardInfo.showLandingPage == 0
                && !adInfo.adRewardInfo.rewardVideoEndCardSwitch;
    }

    /** Closing finishes the page when there is no end card to show. */
    public static boolean isCloseFinish(AdInfo adInfo) {
        // A missing reward info gives false, so the page is not closed on that basis.
        return adInfo.adRewardInfo != null && !adInfo.adRewardInfo.rewardVideoEndCardSwitch;
    }

    /** The play time (ms) that earns the reward: the reward time, else the whole video. */
    public static long getRewardThreshold(AdInfo adInfo) {
        // Without reward info or with a non-positive reward time, the full video length is used,
        // e.g. reward 0 with a 30 s video gives 30000 ms.
        long rewardTime = adInfo.adRewardInfo == null ? 0 : getRewardTimeMillis(adInfo);
        return rewardTime > 0 ? rewardTime : getVideoDurationMillis(adInfo);
    }

    /** The play time (s) the reward needs. */
    public static long getRequiredPlayTime(AdInfo adInfo) {
        // Same choice as getRewardThreshold but in seconds, e.g. reward 10 gives 10 and reward 0
        // with a 30 s video gives 30.
        long rewardTime = adInfo.adRewardInfo == null ? 0 : getRewardTime(adInfo);
        return rewardTime > 0 ? rewardTime : getVideoDuration(adInfo);
    }

    public static String getJumpUrl(AdInfo adInfo) {
        return adInfo.adConversionInfo == null ? null : adInfo.adConversionInfo.deeplinkUrl;
    }

    /**
     * A missing conversion info and an empty deeplink both count as disabled; isDeeplinkAd is its
     * negation.
     */
    public static boolean isJumpDisabled(AdInfo adInfo) {
        return adInfo.adConversionInfo == null || android.text.TextUtils.isEmpty(adInfo.adConversionInfo.deeplinkUrl);
    }

    /** A jump is allowed when the target app is installed. */
    public static boolean isJumpAllowed(AdInfo adInfo) {
        // The package name is null when adInfo or adBaseInfo is missing, and is passed to the
        // installed-app check as is.
        return com.kwad.sdk.utils.PackageUtils.isAppInstalled(com.kwad.sdk.service.ServiceProvider.getContext(),
                getAppPackageName(adInfo));
    }

    /** The reward must be verified unless the ad is a plain full-screen one without reward time. */
    public static boolean needRewardVerify(AdInfo adInfo) {
        // Returns true whenever adRewardInfo is present; no other field is consulted.
        return adInfo.adRewardInfo != null;
    }

    public static boolean isDeeplinkAd(AdInfo adInfo) {
        return !isJumpDisabled(adInfo);
    }

    /**
     * Needs a deeplink plus the reward interact switch from a non-null style config.
     */
    public static boolean isDialogDeeplinkAd(AdInfo adInfo) {
        return isDeeplinkAd(adInfo) && adInfo.adStyleConfInfo != null && adInfo.adStyleConfInfo.rewardVideoInteractSwitch;
    }

    /** Jinniu ads: the e-commerce campaign type. */
    public static boolean isJinniuAd(AdInfo adInfo) {
        return adInfo.adBaseInfo != null && adInfo.adBaseInfo.campaignType == 13;
    }

    /**
     * Compares the raw operation type with 1, which matches isOperationTypeOne since 1 maps to 1.
     */
    public static boolean isDownloadAd(AdInfo adInfo) {
        return adInfo.adBaseInfo != null && adInfo.adBaseInfo.adOperationType == 1;
    }

    /**
     * The text comes from adDescription; a null or empty value gives false.
     */
    public static boolean hasDetailText(com.kwad.sdk.core.response.model.AdTemplate adTemplate) {
        return !android.text.TextUtils.isEmpty(getDetailText(AdTemplateHelper.getAdInfo(adTemplate)));
    }

    public static String getDetailText(AdInfo adInfo) {
        return adInfo.adBaseInfo == null ? null : adInfo.adBaseInfo.adDescription;
    }

    public static String getAppIconUrl(AdInfo adInfo) {
        return adInfo.adBaseInfo == null ? null : adInfo.adBaseInfo.appIconUrl;
    }

    public static String getActionDescription(AdInfo adInfo) {
        return adInfo.adBaseInfo == null ? null : adInfo.adBaseInfo.adActionDescription;
    }

    /**
     * Needs a download ad, meaning raw operation type 1, and a present downloadSafeInfo.
     */
    public static boolean isComplianceTextEnabled(AdInfo adInfo) {
        return isDownloadAd(adInfo) && adInfo.downloadSafeInfo != null;
    }

    public static boolean hasDownloadSafeInfo(AdInfo adInfo) {
        return adInfo.downloadSafeInfo != null;
    }

    /** The ad sets its own reward time. */
    public static boolean hasCustomRewardTime(AdInfo adInfo) {
        // Zero, negative or missing reward info all count as no custom time.
        return adInfo.adRewardInfo != null && adInfo.adRewardInfo.rewardTime > 0;
    }

    /** The ad's own reward time (s). */
    public static int getCustomRewardTime(AdInfo adInfo) {
        // Narrows the long reward time to int; adRewardInfo must be present.
        return (int) getRewardTime(adInfo);
    }

    /** The reward time (s) when the ad sets none: the whole video. */
    public static int getDefaultRewardTime(AdInfo adInfo) {
        // Converts back from milliseconds, so the result equals getVideoDuration, e.g. 30000 ms
        // gives 30.
        return (int) (getVideoDurationMillis(adInfo) / 1000);
    }

    /** The ad's compliance info turns clicks on the action bar off (action bar type 1). */
    public static boolean isActionbarClickDisabled(AdInfo adInfo) {
        // Missing download-safe or compliance info gives false; only actionBarType 1 counts.
        return adInfo.downloadSafeInfo != null && adInfo.downloadSafeInfo.complianceInfo != null
                && adInfo.downloadSafeInfo.complianceInfo.actionBarType == 1;
    }
}
