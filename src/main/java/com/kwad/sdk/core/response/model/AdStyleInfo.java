package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by AdStyleInfoJsonParser.
 */
@KsJson
public class AdStyleInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public PlayDetailInfo playDetailInfo;
    public PlayEndInfo playEndInfo;
    public FeedAdInfo feedAdInfo;
    public AdBrowseInfo adBrowseInfo;
    public ExtraDisplayInfo extraDisplayInfo;
    public String playableExtraData;
    public boolean slideClick;

    /**
     * Read and written by AdBrowseInfoJson.
     */
    @KsJson
    public static class AdBrowseInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int enableAdBrowse;
        public int adBrowseDuration;
    }

    /**
     * Read and written by ExposeTagInfoJsonConverter.
     */
    @KsJson
    public static class ExposeTagInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String text;
    }

    /**
     * Read and written by ExtraDisplayInfoConverter.
     */
    @KsJson
    public static class ExtraDisplayInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public List<ExposeTagInfo> exposeTagInfoList = new ArrayList<>();
    }

    /**
     * Read and written by FeedAdInfoConverter.
     */
    @KsJson
    public static class FeedAdInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String templateConfig;
        public double heightRatio;
    }

    /**
     * Read and written by PlayDetailInfoParser.
     */
    @KsJson
    public static class PlayDetailInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int type;
        public PlayDetailInfo.DetailWebCardInfo detailWebCardInfo;
        public PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo;
        public PlayDetailInfo.ActionBarInfo actionBarInfo;
        public PlayDetailInfo.PatchAdInfo patchAdInfo;
        public PlayDetailInfo.DetailCommonInfo detailCommonInfo;
        public PlayDetailInfo.DrawAdInfo drawAdInfo;

        /**
         * Read and written by ActionBarInfoSerializer.
         */
        @KsJson
        public static class ActionBarInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public long translateBtnShowTime;
            public long lightBtnShowTime;
            public long cardShowTime;
        }

        /**
         * Read and written by DetailCommonInfoJsonParser.
         */
        @KsJson
        public static class DetailCommonInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public int middleEndcardShowTime;
            public int rewardFullClickSwitch;
            public int rewardInteractionType;
        }

        /**
         * Read and written by DetailTopToolBarInfoJsonParser.
         */
        @KsJson
        public static class DetailTopToolBarInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public long callButtonShowTime;
            public String callButtonDescription;
            public String rewardIconUrl;
            public String rewardCallDescription;
            public int style;
            public long maxTimeOut;
        }

        /**
         * Read and written by DetailWebCardInfoJsonParser.
         */
        @KsJson
        public static class DetailWebCardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public int style;
            public long maxTimeOut;
            public long typeLandscape;
            public long typePortrait;
            public String cardUrl;
            public String cardData;
            public long cardShowTime;
            public int cardType;
        }

        /**
         * Read and written by DrawAdInfoJsonConverter.
         */
        @KsJson
        public static class DrawAdInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public boolean forcedWatch;
        }

        /**
         * Read and written by PatchAdInfoParser.
         */
        @KsJson
        public static class PatchAdInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public String weakStyleIcon;
            public String weakStyleTitle;
            public String weakStyleDownloadingTitle;
            public String weakStyleAdMark;
            public long weakStyleAppearTime;
            public boolean weakStyleEnableClose;
            public int typePortrait;
            public String strongStyleCardUrl;
            public long strongStyleAppearTime;
            public String strongStyleTitle;
            public String strongStyleSubTitle;
            public String strongStyleAdMark;
            public boolean strongStyleEnableClose;
            public long weakStyleShowTime;
            public long strongStyleShowTime;
        }

        /**
         * Read and written by PatchEcInfoParser.
         */
        @KsJson
        public static class PatchEcInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public String strongStyleItemId;
            public String strongStylePicUrl;
            public String strongStyleItemUrl;
            public String strongStyleItemPrice;
            public String strongStylePriceAfterComm;
            public String strongStyleUserCommAmountBuying;
            public String strongStyleUserCommAmountSharing;
            public String nebulaKwaiLink;
            public String linkCode;
            public int platformTypeCode;
        }

        /**
         * Read and written by WidgetAdInfoJsonParser.
         */
        @KsJson
        public static class WidgetAdInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public String widgetAdIcon;
            public String downloadStartLabel;
            public String downloadOngoingLabel;
            public String downloadResumeLabel;
            public String installAppLabel;
            public String openAppLabel;
            public int type;
        }
    }

    /**
     * Read and written by PlayEndInfoParser.
     */
    @KsJson
    public static class PlayEndInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int type;
        public int showLandingPage3;
        public PlayEndInfo.AdWebCardInfo adWebCardInfo;
        public PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo;

        /**
         * Read and written by AdWebCardInfoConverter.
         */
        @KsJson
        public static class AdWebCardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public long typeLandscape;
            public long typePortrait;
            public String cardUrl;
            public String cardData;
            public int cardShowPlayCount;
            public long cardShowTime;
            public long cardDelayTime;
        }

        /**
         * Read and written by EndTopToolBarInfoJsonConverter.
         */
        @KsJson
        public static class EndTopToolBarInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public String callButtonDescription;
            public String rewardIconUrl;
        }
    }
}
