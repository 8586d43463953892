package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by AdInfoJsonParser.
 */
@KsJson
public class AdInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public AdBaseInfo adBaseInfo;
    public AdvertiserInfo advertiserInfo;
    public AdConversionInfo adConversionInfo;
    public AdMaterialInfo adMaterialInfo;
    public List<AdTrackInfo> adTrackInfoList = new ArrayList<>();
    public DownloadSafeInfo downloadSafeInfo;
    public UnDownloadConf unDownloadConf;
    public int status;
    public int progress;
    public long soFarBytes;
    public long totalBytes;
    public String downloadFilePath;
    public String downloadId;
    public AdPreloadInfo adPreloadInfo;
    public AdSplashInfo adSplashInfo;
    public AdStyleInfo adStyleInfo;
    public AdStyleInfo adStyleInfo2;
    public AdAggregateInfo adAggregateInfo;
    public AdRewardInfo adRewardInfo;
    public AdStyleConfInfo adStyleConfInfo;
    public FullScreenVideoInfo fullScreenVideoInfo;
    public AdFeedInfo adFeedInfo;
    public AdInsertScreenInfo adInsertScreenInfo;
    public AdProductInfo adProductInfo;
    public int ocpcActionType;
    public AdMatrixInfo adMatrixInfo;
    public String trace;

    /**
     * Read and written by AdAggregateInfoParser.
     */
    @KsJson
    public static class AdAggregateInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int aggregateAdType;
        public String upperTab;
        public String hotTagUrl;
    }

    /**
     * Read and written by AdBaseInfoJsonParser.
     */
    @KsJson
    public static class AdBaseInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long creativeId;
        public int adSourceType;
        public String liveStreamId;
        public int universeLiveType;
        public long viewCount;
        public String sdkExtraData;
        public String adDescription;
        public String installAppLabel;
        public String openAppLabel;
        public String adMarkIcon;
        public String adGrayMarkIcon;
        public String adSourceDescription;
        public int adOperationType;
        public String adActionDescription;
        public String adActionBarColor;
        public int adShowDuration;
        public String appName;
        public String appIconUrl;
        public String appPackageName;
        public int appScore;
        public String appDownloadCountDesc;
        public String appCategory;
        public String appVersion;
        public String corporationName;
        public long packageSize;
        public List<String> appImageUrl = new ArrayList<>();
        public MaterialSize appImageSize;
        public String appDescription;
        public int enableSkipAd;
        public int adCacheSwitch;
        public long adCacheSecond;
        public int adCacheStrategy;
        public int adCacheSize;
        public int skipSecond;
        public int ecpm;
        public String videoPlayedNS;
        public String productName;
        public ABParams mABParams = new ABParams();
        public String showUrl;
        public String clickUrl;
        public String convUrl;
        public int adAttributeType;
        public H5Config apiExpParam;
        public int taskType;
        public int campaignType;
        public int itemType;
        public int industryFirstLevelId;
        public boolean extraClickReward;
        public boolean enableClientProofreadTime;
    }

    /**
     * Read and written by AdConversionInfoJson.
     */
    @KsJson
    public static class AdConversionInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String h5Url;
        public int h5Type;
        public String deeplinkUrl;
        public String appDownloadUrl;
        public String marketUrl;
        public int supportThirdDownload;
        public int retryH5TimeStep;
        public String playableUrl;
        public PlayableStyleInfo playableStyleInfo;
        public SmallAppJumpInfo smallAppJumpInfo;
        public int webUriSourceType;
        public String callbackUrl;
        public String callbackUrlInfo;
        public boolean blockCallbackIfSpam;
    }

    /**
     * Read and written by AdFeedInfoConverter.
     */
    @KsJson
    public static class AdFeedInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int videoSoundType;
        public int videoAutoPlayType;
    }

    /**
     * Read and written by InsertScreenInfoParser.
     */
    @KsJson
    public static class AdInsertScreenInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public boolean cycleAggregateSwitch;
        public int cycleAggregateDailyShowCount;
        public int cycleAggregateStyle;
        public int cycleAggregateInterval;
        public int autoCloseTime;
        public int retainWindowStyle;
        public String retainWindowText;
        public int retainWindowBasedAdShowCount;
        public int retainWindowDailyShowCount;
    }

    /**
     * Read and written by AdMaterialInfoParser.
     */
    @KsJson
    public static class AdMaterialInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int materialType;
        public boolean videoVoice;
        public List<AdMaterialInfo.MaterialFeature> materialFeatureList = new ArrayList<>();

        /**
         * Read and written by MaterialFeatureConverter.
         */
        @KsJson
        public static class MaterialFeature extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public int featureType;
            public String materialUrl;
            public long photoId;
            public String coverUrl;
            public int videoDuration;
            public String firstFrame;
            public String blurBackgroundUrl;
            public String webpCoverUrl;
            public int videoWidth;
            public int videoHeight;
            public long likeCount;
            public long commentCount;
            public int source;
            public String ruleId;
        }
    }

    /**
     * Read and written by AdPreloadInfoParser.
     */
    @KsJson
    public static class AdPreloadInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String preloadId;
        public int preloadType;
        public String preloadTips;
        public int validityPeriod;
    }

    /**
     * Read and written by AdRewardInfoParser.
     */
    @KsJson
    public static class AdRewardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int skipShowTime;
        public int rewardTime;
        public int showLandingPage;
        public boolean rewardVideoEndCardSwitch;
        public boolean recommendAggregateSwitch;
    }

    /**
     * Read and written by AdSplashInfoParser.
     */
    @KsJson
    public static class AdSplashInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int logoPosition;
        public int mute;
        public int skipType;
        public String skipTips;
        public String speakerMuteIconUrl;
        public String speakerIconUrl;
        public int imageDisplaySecond;
        public int videoDisplaySecond;
        public int countdownShow;
        public int fullScreenClickSwitch;
        public int skipButtonPosition;
        public int splashShowClickButtonSwitch;
        public int skipSecond;
    }

    /**
     * No converter is registered for this model; its after-hooks read and write the fields under
     * their own names.
     */
    public static class AdStyleConfInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int rewardSkipConfirmSwitch;
        public int closeDelaySeconds;
        public int fullScreenSkipShowTime;
        public int playableCloseSeconds;
        public boolean rewardReflowSwitch;
        public boolean rewardVideoInteractSwitch;

        @Override
        public void afterParseJson(org.json.JSONObject json) {
            if (json == null) {
                return;
            }
            rewardSkipConfirmSwitch = json.optInt("rewardSkipConfirmSwitch", rewardSkipConfirmSwitch);
            closeDelaySeconds = json.optInt("closeDelaySeconds", closeDelaySeconds);
            fullScreenSkipShowTime = json.optInt("fullScreenSkipShowTime", fullScreenSkipShowTime);
            playableCloseSeconds = json.optInt("playableCloseSeconds", playableCloseSeconds);
            rewardReflowSwitch = json.optBoolean("rewardReflowSwitch", rewardReflowSwitch);
            rewardVideoInteractSwitch = json.optBoolean("rewardVideoInteractSwitch", rewardVideoInteractSwitch);
        }

        @Override
        public void afterToJson(org.json.JSONObject json) {
            try {
                json.put("rewardSkipConfirmSwitch", rewardSkipConfirmSwitch);
                json.put("closeDelaySeconds", closeDelaySeconds);
                json.put("fullScreenSkipShowTime", fullScreenSkipShowTime);
                json.put("playableCloseSeconds", playableCloseSeconds);
                json.put("rewardReflowSwitch", rewardReflowSwitch);
                json.put("rewardVideoInteractSwitch", rewardVideoInteractSwitch);
            } catch (org.json.JSONException ignored) {
            }
        }
    }

    /**
     * Read and written by AdTrackInfoConverter.
     */
    @KsJson
    public static class AdTrackInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int type;
        public List<String> urls = new ArrayList<>();
    }

    /**
     * Read and written by AdvertiserInfoConverter.
     */
    @KsJson
    public static class AdvertiserInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long userId;
        public String userName;
        public String rawUserName;
        public String userGender;
        public String portraitUrl;
        public String adAuthorText;
        public String authorIconGuide;
        public boolean followed;
        public int fansCount;
        public String brief;
    }

    /**
     * Read and written by ComplianceInfoConverter.
     */
    @KsJson
    public static class ComplianceInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
        public int titleBarTextSwitch;
    }

    /**
     * Read and written by DownloadSafeInfoJson.
     */
    @KsJson
    public static class DownloadSafeInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String permissionInfo;
        public String appName;
        public String corporationName;
        public long packageSize;
        public String appVersion;
        public String appPrivacyUrl;
        public String appPermissionInfoUrl;
        public boolean secWindowPopNoWifiSwitch;
        public boolean secWindowPopSwitch;
        public boolean downloadPauseEnable;
        public String windowPopUrl;
        public boolean webPageTipbarSwitch;
        public String webPageTipbarText;
        public String autoDownloadUrl;
        public ComplianceInfo complianceInfo;
    }

    /**
     * Read and written by FullScreenVideoInfoConverter.
     */
    @KsJson
    public static class FullScreenVideoInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public boolean fullScreenEndCardSwitch;
        public int showLandingPage;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class H5Config extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    }

    /**
     * Read and written by MaterialSizeConverter.
     */
    @KsJson
    public static class MaterialSize extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int width;
        public int height;
    }

    /**
     * Read and written by PlayableStyleInfoParser.
     */
    @KsJson
    public static class PlayableStyleInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int playableOrientation;
    }

    /**
     * Read and written by SmallAppJumpInfoParser.
     */
    @KsJson
    public static class SmallAppJumpInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String smallAppJumpUrl;
        public String originId;
        public String mediaSmallAppId;
    }

    /**
     * Read and written by UnDownloadConfJsonParser.
     */
    @KsJson
    public static class UnDownloadConf extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public UnDownloadRegionConf unDownloadRegionConf;
    }

    /**
     * Read and written by UnDownloadRegionConfJsonParser.
     */
    @KsJson
    public static class UnDownloadRegionConf extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
    }
}
