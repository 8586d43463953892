package com.kwad.sdk.core.response.model;

import android.text.TextUtils;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by AdMatrixInfoParser.
 */
@KsJson
public class AdMatrixInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public Styles styles;
    public AdDataV2 adDataV2;
    public List<MatrixTag> tag = new ArrayList<>();

    /**
     * Read and written by ActionBarInfoNewJsonConverter.
     */
    @KsJson
    public static class ActionBarInfoNew extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long maxTimeOut;
        public int cardType;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class ActionBarTKInfo extends BaseMatrixTemplate {
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class ActivityTKInfo extends BaseMatrixTemplate {
    }

    /**
     * Read and written by AdMatrixInfoConverter.
     */
    @KsJson
    public static class AdDataV2 extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public List<TemplateData> templateDataList = new ArrayList<>();
        public BottomBannerInfo bottomBannerInfo;
        public ActionBarInfoNew actionBarInfo;
        public FullPageActionBarInfo fullPageActionBarInfo;
        public AggregationCardInfo aggregationCardInfo;
        public HalfCardInfo halfCardInfo;
        public EndCardInfo endCardInfo;
        public InteractionInfo interactionInfo;
        public InterstitialCardInfo interstitialCardInfo;
        public FeedInfo feedInfo;
        public ComplianceCardInfo complianceCardInfo;
        public DownloadConfirmCardInfo downloadConfirmCardInfo;
        public SplashInfo splashInfo;
        public FullScreenInfo fullScreenInfo;
        public MiddleTKCardInfo middleTKCardInfo;
        public ActionBarTKInfo actionBarTKInfo;
        public TopBarTKInfo topBarTKInfo;
        public ConfirmTKInfo confirmTKInfo;
        public PlayendTKInfo playendTKInfo;
        public ActivityTKInfo activityTKInfo;
        public SplashPlayCardTKInfo splashPlayCardTKInfo;
        public SplashEndCardTKInfo splashEndCardTKInfo;
        public TopFloorTKInfo topFloorTKInfo;
        public RewardWatchOnceInfo rewardWatchOnceInfo;
        public RewardVideoInteractInfo rewardVideoInteractInfo;
        public RewardVideoTaskInfo rewardVideoTaskInfo;
        public RewardWebTaskCloseInfo mRewardWebTaskCloseInfo;
        public MerchantLiveReservationInfo merchantLiveReservationInfo;
    }

    /**
     * Read and written by AdInteractionInfoParser.
     */
    @KsJson
    public static class AdInteractionInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int interactiveStyle;
        public ShakeInfo shakeInfo;
        public RotateInfo rotateInfo;
        public SplashSlideInfo slideInfo;
        public SplashActionBarInfo splashActionBarInfo;
    }

    /**
     * Read and written by AggregationCardInfoConverter.
     */
    @KsJson
    public static class AggregationCardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int changeTime;
        public int maxTimesPerDay;
        public long intervalTime;
    }

    /**
     * Read and written by BaseMatrixTemplateJson.
     */
    @KsJson
    public static class BaseMatrixTemplate extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String templateId;
        public int renderType;
    }

    /**
     * Read and written by BottomBannerInfoJson.
     */
    @KsJson
    public static class BottomBannerInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int bannerSizeType;
        public int bannerAdType;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class ComplianceCardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class ConfirmTKInfo extends BaseMatrixTemplate {
    }

    /**
     * Read and written by CycleAggregateInfoConverter.
     */
    @KsJson
    public static class CycleAggregateInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String cutIconUrl;
        public String refreshIconUrl;
        public String convertIconUrl;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class DownloadConfirmCardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    }

    /**
     * Read and written by DownloadTextsJsonConverter.
     */
    @KsJson
    public static class DownloadTexts extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String adActionDescription;
        public String installAppLabel;
        public String openAppLabel;
    }

    /**
     * Read and written by EndCardInfoJsonConverter.
     */
    @KsJson
    public static class EndCardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int cardShowPlayCount;
        public int cardType;
    }

    /**
     * Read and written by FeedInfoConverter.
     */
    @KsJson
    public static class FeedInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public AdInteractionInfo interactionInfo;
    }

    /**
     * Read and written by FullPageActionBarInfoConverter.
     */
    @KsJson
    public static class FullPageActionBarInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long maxTimeOut;
    }

    /**
     * Read and written by FullScreenInfoConverter.
     */
    @KsJson
    public static class FullScreenInfo extends BaseMatrixTemplate {
        public AdInteractionInfo interactionInfo;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class HalfCardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class InteractionInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    }

    /**
     * Read and written by InterstitialCardInfoParser.
     */
    @KsJson
    public static class InterstitialCardInfo extends BaseMatrixTemplate {
        public AdInteractionInfo interactionInfo;
        public CycleAggregateInfo cycleAggregateInfo;
    }

    /**
     * Read and written by MatrixTagConverter.
     */
    @KsJson
    public static class MatrixTag extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int styleId;
        public String type;
        public boolean isHide;
    }

    /**
     * Read and written by MatrixTemplateConverter.
     */
    @KsJson
    public static class MatrixTemplate extends BaseMatrixTemplate {
        public String templateUrl;
        public String templateVersion;
        public long templateVersionCode;
        public String templateMd5;
    }

    /**
     * Read and written by MerchantLiveReservationInfoParser.
     */
    @KsJson
    public static class MerchantLiveReservationInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String title;
        public String userHeadUrl;
        public int bookUserCount;
        public String liveStartTime;
        public boolean displayWeakCard;
        public List<String> bookUserUrlList = new ArrayList<>();
        public boolean displayBookCount;
        public MerchantLiveReservationInfo.LiveReservationPlayEndInfo playEndCard;

        /**
         * True when the card has no title to show.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(title);
        }

        /**
         * Read and written by LiveReservationJsonParser.
         */
        @KsJson
        public static class LiveReservationPlayEndInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public String detailBtnTitle;
            public String reservationBtnTitle;
        }
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class MiddleTKCardInfo extends BaseMatrixTemplate {
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class PlayendTKInfo extends BaseMatrixTemplate {
    }

    /**
     * Read and written by RewardVideoInteractConverter.
     */
    @KsJson
    public static class RewardVideoInteractInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int rewardTime;
        public int intervalShow;
        public int dayMaxLimit;
        public int style;
        public String successfulMsg;
        public String errorMsg;
        public StyleInfo styleInfo;
    }

    /**
     * Read and written by RewardVideoTaskConverter.
     */
    @KsJson
    public static class RewardVideoTaskInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int taskType;
        public int thresholdTime;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class RewardWatchOnceInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    }

    /**
     * Read and written by RewardWebTaskCloseConverter.
     */
    @KsJson
    public static class RewardWebTaskCloseInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String templateId;
    }

    /**
     * Read and written by RotateDegreeInfoConverter.
     */
    @KsJson
    public static class RotateDegreeInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int rotateDegree;
        public int direction;
    }

    /**
     * Read and written by RotateInfoConverter.
     */
    @KsJson
    public static class RotateInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String title;
        public String subTitle;
        public DownloadTexts downloadTexts;
        public RotateDegreeInfo x;
        public RotateDegreeInfo y;
        public RotateDegreeInfo z;
    }

    /**
     * Read and written by ShakeInfoParser.
     */
    @KsJson
    public static class ShakeInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String title;
        public String subtitle;
        public int acceleration;
        public boolean clickDisabled;
        public int componentIndex;
    }

    /**
     * Read and written by SplashActionBarParser.
     */
    @KsJson
    public static class SplashActionBarInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String title;
        public DownloadTexts downloadTexts;
    }

    /**
     * Read and written by SplashEndCardTkParser.
     */
    @KsJson
    public static class SplashEndCardTKInfo extends BaseMatrixTemplate {
        public int endCardCountDaily;
        public int endCardShowSecond;
        public boolean endCardFullScreenClick;
        public boolean endCardShowCountDown;
    }

    /**
     * Read and written by SplashInteractionParser.
     */
    @KsJson
    public static class SplashInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public AdInteractionInfo interactionInfo;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class SplashPlayCardTKInfo extends BaseMatrixTemplate {
    }

    /**
     * Read and written by SplashSlideInfoJsonParser.
     */
    @KsJson
    public static class SplashSlideInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String title;
        public String subtitle;
        public int style;
        public int convertDistance;
        public DownloadTexts downloadTexts;
    }

    /**
     * Read and written by StyleInfoParser.
     */
    @KsJson
    public static class StyleInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String title;
    }

    /**
     * Read and written by StylesParser.
     */
    @KsJson
    public static class Styles extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public List<MatrixTemplate> templateList = new ArrayList<>();
    }

    /**
     * Read and written by TemplateDataParser.
     */
    @KsJson
    public static class TemplateData extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long templateShowTime;
        public long templateDelayTime;
        public String data;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class TopBarTKInfo extends BaseMatrixTemplate {
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class TopFloorTKInfo extends BaseMatrixTemplate {
    }
}
