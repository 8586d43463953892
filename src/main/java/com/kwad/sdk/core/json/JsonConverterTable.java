package com.kwad.sdk.core.json;

import com.kwad.sdk.core.JsonConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the converters of a model class. Each model class (by its binary name) is paired with the
 * converters in com.kwad.sdk.core.json.kwai that read and write its own fields; a model also runs
 * the converters of its model superclasses, the superclass first. A converter is created the first
 * time its model is converted.
 */
public final class JsonConverterTable {
    private static final String CONVERTER_PACKAGE = "com.kwad.sdk.core.json.kwai.";
    private static final Map<String, String[]> CONVERTER_NAMES = new HashMap<>();
    private static final Map<Class<?>, List<JsonConverter>> CONVERTERS = new HashMap<>();

    static {
        register("com.kwad.components.ad.adbit.AdBid", "AdBidJsonParser");
        register("com.kwad.components.ad.extra.kwai.kwai.ParamsHolder$ExtraParams", "ExtraParamsJsonParser");
        register("com.kwad.components.ad.feed.monitor.FeedWebViewInfo", "FeedWebViewInfoConverter");
        register("com.kwad.components.ad.fullscreen.frequency.ShowRecord", "FullscreenInfoJsonParser");
        register("com.kwad.components.ad.interstitial.data.InterstitialBInfo", "InterstitialBInfoParser");
        register("com.kwad.components.ad.interstitial.model.InterstitialAInfo", "InterstitialAInfoParser");
        register("com.kwad.components.ad.interstitial.model.InterstitialCInfo", "InterstitialCInfoParser");
        register("com.kwad.components.ad.interstitial.monitor.InterstitialMonitorInfo", "InterstitialMonitorInfoParser");
        register("com.kwad.components.ad.reward.RewardBar$RewardBarInfo", "RewardBarInfoSerializer");
        register("com.kwad.components.ad.reward.callback.RewardInfoModel", "RewardInfoJsonParser2");
        register("com.kwad.components.ad.reward.callback.RewardStatusJsHandler$ResultPayload", "RewardInfoJsonConverter");
        register("com.kwad.components.ad.reward.data.RewardData", "RewardDataConverter");
        register("com.kwad.components.ad.reward.info.RewardInfo", "RewardInfoConverter");
        register("com.kwad.components.ad.reward.model.RewardInfo", "RewardInfoJsonParser");
        register("com.kwad.components.ad.reward.monitor.RewardMonitorInfo", "RewardMonitorInfoConverter");
        register("com.kwad.components.ad.reward.monitor.RewardWebViewInfo", "RewardWebViewInfoConverter");
        register("com.kwad.components.ad.splashscreen.local.DailyShowCounter", "LocalSplashCacheConfigParser");
        register("com.kwad.components.ad.splashscreen.local.DailyShowRecord", "LocalSplashCacheInfoParser");
        register("com.kwad.components.ad.splashscreen.local.SplashSkipViewModel", "SplashSkipViewModelJsonParser");
        register("com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo", "SplashWebMonitorInfoParser");
        register("com.kwad.components.cache.kwai.CachedResource", "AdResponseConverter");
        register("com.kwad.components.cache.kwai.PageStatus", "ReportInfoJson");
        register("com.kwad.components.core.device.kwai.DeviceInfo$StreamVolume", "StreamInfoJsonParser");
        register("com.kwad.components.core.frequency.ShowFrequencyRecord", "IntLongInfoJsonParser");
        register("com.kwad.components.core.webview.action.WebViewActions$WebViewAppInfo", "WebViewItemJsonParser");
        register("com.kwad.components.core.webview.bridge.WebViewActions$WebViewDownloadStatus", "DownloadStatusJson");
        register("com.kwad.components.core.webview.bridge.kwai.WebViewInfoHandler$WebViewInfo", "WebViewInfoParser");
        register("com.kwad.components.core.webview.bridge.model.MessageParams", "MessageParser");
        register("com.kwad.components.core.webview.bridge.model.PageState", "WebCardStateJsonParser");
        register("com.kwad.components.core.webview.bridge.model.ShowParams", "ShowParser");
        register("com.kwad.components.core.webview.bridge.model.TemplateParams", "TemplateParser");
        register("com.kwad.components.core.webview.bridge.model.WebStateFlag", "WebStateFlagParser");
        register("com.kwad.components.core.webview.bridge.model.WebStateSwitch", "WebStateFlagBParser");
        register("com.kwad.components.core.webview.bridge.model.WebViewParams", "WebViewParamsParser");
        register("com.kwad.components.core.webview.handler.model.ErrorInfo", "ErrorInfoJsonConverter");
        register("com.kwad.components.core.webview.handler.model.FlagInfo", "FlagJsonParser");
        register("com.kwad.components.core.webview.handler.model.JsSdkParams", "WebViewParamsJson");
        register("com.kwad.components.core.webview.handler.model.ModeInfo", "ModeJsonParser");
        register("com.kwad.components.core.webview.handler.model.StatusCode", "StatusCodeParser");
        register("com.kwad.components.core.webview.handler.model.TkCloseEvent", "WebViewFlagInfoParser");
        register("com.kwad.components.core.webview.handler.model.TkEventPayload", "SlotStateJsonParser");
        register("com.kwad.components.core.webview.handler.model.TkOpenEvent", "WebViewPairSerializer");
        register("com.kwad.components.core.webview.handler.model.WebCardConfig", "WebCardConfigJsonParser");
        register("com.kwad.components.core.webview.handler.model.WebPageInfo", "WebPageInfoJsonConverter");
        register("com.kwad.components.core.webview.handler.model.WebViewSize", "WebViewSizeJson");
        register("com.kwad.components.core.webview.handler.model.WebViewState", "WebViewStateJsonConverter", "WebViewStateJsonParser2");
        register("com.kwad.components.core.webview.handler.model.WebViewStateConfig", "WebViewStateConfigConverter");
        register("com.kwad.components.core.webview.handler.model.WebViewValueInfo", "WebViewValueSerializer");
        register("com.kwad.components.core.webview.jshandler.AppDeviceInfoHandler$AppDeviceInfo", "AppDeviceInfoParser");
        register("com.kwad.components.core.webview.jshandler.AppInfoHandler$AppInfo", "AppInfoJsonConverter");
        register("com.kwad.components.core.webview.jshandler.CreativeStyleHandler$CreativeStyleParams", "CreativeStyleJsonParser");
        register("com.kwad.components.core.webview.jshandler.DownloadStatusHandler$DownloadStatusModel", "DownloadStatusJsonParser");
        register("com.kwad.components.core.webview.jshandler.JsAppInfoHandler$AppInfo", "AppInfoJsonParser");
        register("com.kwad.components.core.webview.jshandler.JsBridgeHandler$Params", "JsBridgeParamsParser");
        register("com.kwad.components.core.webview.jshandler.JsDataHandler$Config", "JsHandlerConfigConverter");
        register("com.kwad.components.core.webview.jshandler.JsDataHandler$Info", "JsHandlerInfoConverter");
        register("com.kwad.components.core.webview.jshandler.JsTkStatusHandler$StatusData", "JsStatusResultParser");
        register("com.kwad.components.core.webview.jshandler.JsTypeHandler$JsTypeParams", "TypeParamsJson");
        register("com.kwad.components.core.webview.jshandler.PlayCountHandler$PlayCountModel", "PlayCountJsonParser");
        register("com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler$PlayableExtraData", "PlayableExtraDataParser");
        register("com.kwad.components.core.webview.jshandler.StatusHandler$Status", "StatusJsonParser");
        register("com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler$VideoPosition", "VideoPositionJsonParser");
        register("com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler$VideoPosition$KSAdJSCornerModel", "VideoPositionCornerJsonParser");
        register("com.kwad.components.core.webview.jshandler.WebViewActionHandler$WebViewActionResult", "JsHandlerStatusConverter");
        register("com.kwad.components.core.webview.jshandler.WebViewConfigHandler$WebViewJsConfig", "WebViewJsConfigConverter");
        register("com.kwad.components.core.webview.jshandler.WebViewDataHandler$WebViewJsHandler", "WebViewJsHandlerParser");
        register("com.kwad.components.core.webview.jshandler.WebViewRatingHandler$WebViewRatingResult", "RatingStatusConverter");
        register("com.kwad.components.core.webview.model.WebPageParams", "WebPageParamsJsonConverter");
        register("com.kwad.components.core.webview.model.WebViewMessage", "WebViewMessageJsonConverter");
        register("com.kwad.components.splash.SplashPreloadManager$PreLoadItem", "PreLoadItemConverter");
        register("com.kwad.components.splash.SplashPreloadManager$PreLoadPara", "PreLoadParaConverter");
        register("com.kwad.components.splash.monitor.SplashMonitorInfo", "SplashMonitorInfoJsonParser");
        register("com.kwad.sdk.commercial.model.HybridLoadMsg", "HybridLoadMsgParser");
        register("com.kwad.sdk.commercial.model.SDKInitMsg", "SDKInitMsgConverter");
        register("com.kwad.sdk.commercial.model.WebCloseStatus", "WebCloseStatusJsonParser");
        register("com.kwad.sdk.commercial.model.WebViewCommercialMsg", "WebViewCommercialMsgJsonParser");
        register("com.kwad.sdk.commercial.model.WebViewLoadMsg", "WebViewLoadMsgJsonParser");
        register("com.kwad.sdk.contentalliance.coupon.model.ActivityInfo", "ActivityInfoJsonParser");
        register("com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem$InstallActivateReminderConfig", "InstallActivateReminderConfigParser");
        register("com.kwad.sdk.core.config.item.IntPairConfigItem$Pair", "IntPairConfigParser");
        register("com.kwad.sdk.core.config.item.StringPairConfigItem$Pair", "ConfigItemParser");
        register("com.kwad.sdk.core.download.DownloadParams", "DownloadParamsJson");
        register("com.kwad.sdk.core.imageloader.ImageLoaderInfo", "ImageLoaderInfoParser");
        register("com.kwad.sdk.core.network.ReportData", "RequestErrorInfoParser");
        register("com.kwad.sdk.core.network.ReportInfo", "NetworkStatJsonConverter");
        register("com.kwad.sdk.core.report.AdReportEntry", "ReportJsonConverter2");
        register("com.kwad.sdk.core.report.AdReportEntry$AdReportEntryExtra", "ReportCounterSerializer");
        register("com.kwad.sdk.core.report.AdReportInfo", "AdReportSerializer");
        register("com.kwad.sdk.core.report.ReportDuration$ReportExtra", "ReportTemplateSerializer");
        register("com.kwad.sdk.core.report.ReportDuration$ReportInfo", "ReportJsonConverter");
        register("com.kwad.sdk.core.report.ReportHelper$ReportResultInfo", "ReportResultInfoJsonConverter");
        register("com.kwad.sdk.core.report.ReportInfo", "ReportInfoJsonConverter");
        register("com.kwad.sdk.core.request.model.AdRequestInfo", "RequestModelJsonParser");
        register("com.kwad.sdk.core.request.model.StatusInfo", "StatusInfoParser");
        register("com.kwad.sdk.core.request.model.StatusInfo$SplashAdInfo", "SplashAdInfoParser");
        register("com.kwad.sdk.core.request.model.StatusInfo$SplashStyleControl", "SplashStyleControlJsonParser");
        register("com.kwad.sdk.core.request.model.TaskStat", "AdRequestItemParser");
        register("com.kwad.sdk.core.response.model.ABParams", "ABParamsJsonParser");
        register("com.kwad.sdk.core.response.model.AdInfo", "AdInfoJsonParser");
        register("com.kwad.sdk.core.response.model.AdInfo$AdAggregateInfo", "AdAggregateInfoParser");
        register("com.kwad.sdk.core.response.model.AdInfo$AdBaseInfo", "AdBaseInfoJsonParser");
        register("com.kwad.sdk.core.response.model.AdInfo$AdConversionInfo", "AdConversionInfoJson");
        register("com.kwad.sdk.core.response.model.AdInfo$AdFeedInfo", "AdFeedInfoConverter");
        register("com.kwad.sdk.core.response.model.AdInfo$AdInsertScreenInfo", "InsertScreenInfoParser");
        register("com.kwad.sdk.core.response.model.AdInfo$AdMaterialInfo", "AdMaterialInfoParser");
        register("com.kwad.sdk.core.response.model.AdInfo$AdMaterialInfo$MaterialFeature", "MaterialFeatureConverter");
        register("com.kwad.sdk.core.response.model.AdInfo$AdPreloadInfo", "AdPreloadInfoParser");
        register("com.kwad.sdk.core.response.model.AdInfo$AdRewardInfo", "AdRewardInfoParser");
        register("com.kwad.sdk.core.response.model.AdInfo$AdSplashInfo", "AdSplashInfoParser");
        register("com.kwad.sdk.core.response.model.AdInfo$AdTrackInfo", "AdTrackInfoConverter");
        register("com.kwad.sdk.core.response.model.AdInfo$AdvertiserInfo", "AdvertiserInfoConverter");
        register("com.kwad.sdk.core.response.model.AdInfo$ComplianceInfo", "ComplianceInfoConverter");
        register("com.kwad.sdk.core.response.model.AdInfo$DownloadSafeInfo", "DownloadSafeInfoJson");
        register("com.kwad.sdk.core.response.model.AdInfo$FullScreenVideoInfo", "FullScreenVideoInfoConverter");
        register("com.kwad.sdk.core.response.model.AdInfo$MaterialSize", "MaterialSizeConverter");
        register("com.kwad.sdk.core.response.model.AdInfo$PlayableStyleInfo", "PlayableStyleInfoParser");
        register("com.kwad.sdk.core.response.model.AdInfo$SmallAppJumpInfo", "SmallAppJumpInfoParser");
        register("com.kwad.sdk.core.response.model.AdInfo$UnDownloadConf", "UnDownloadConfJsonParser");
        register("com.kwad.sdk.core.response.model.AdInfo$UnDownloadRegionConf", "UnDownloadRegionConfJsonParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo", "AdMatrixInfoParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$ActionBarInfoNew", "ActionBarInfoNewJsonConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$AdDataV2", "AdMatrixInfoConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$AdInteractionInfo", "AdInteractionInfoParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$AggregationCardInfo", "AggregationCardInfoConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$BaseMatrixTemplate", "BaseMatrixTemplateJson");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$BottomBannerInfo", "BottomBannerInfoJson");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$CycleAggregateInfo", "CycleAggregateInfoConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$DownloadTexts", "DownloadTextsJsonConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$EndCardInfo", "EndCardInfoJsonConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$FeedInfo", "FeedInfoConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$FullPageActionBarInfo", "FullPageActionBarInfoConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$FullScreenInfo", "FullScreenInfoConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$InterstitialCardInfo", "InterstitialCardInfoParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$MatrixTag", "MatrixTagConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$MatrixTemplate", "MatrixTemplateConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$MerchantLiveReservationInfo", "MerchantLiveReservationInfoParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$MerchantLiveReservationInfo$LiveReservationPlayEndInfo", "LiveReservationJsonParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$RewardVideoInteractInfo", "RewardVideoInteractConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$RewardVideoTaskInfo", "RewardVideoTaskConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$RewardWebTaskCloseInfo", "RewardWebTaskCloseConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$RotateDegreeInfo", "RotateDegreeInfoConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$RotateInfo", "RotateInfoConverter");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$ShakeInfo", "ShakeInfoParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$SplashActionBarInfo", "SplashActionBarParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$SplashEndCardTKInfo", "SplashEndCardTkParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$SplashInfo", "SplashInteractionParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$SplashSlideInfo", "SplashSlideInfoJsonParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$StyleInfo", "StyleInfoParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$Styles", "StylesParser");
        register("com.kwad.sdk.core.response.model.AdMatrixInfo$TemplateData", "TemplateDataParser");
        register("com.kwad.sdk.core.response.model.AdProductInfo", "AdProductInfoParser");
        register("com.kwad.sdk.core.response.model.AdProductInfo$SpikeInfo", "SpikeInfoParser");
        register("com.kwad.sdk.core.response.model.AdResponseModel", "AdResponseModelConverter");
        register("com.kwad.sdk.core.response.model.AdStyleInfo", "AdStyleInfoJsonParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$AdBrowseInfo", "AdBrowseInfoJson");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$ExposeTagInfo", "ExposeTagInfoJsonConverter");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$ExtraDisplayInfo", "ExtraDisplayInfoConverter");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$FeedAdInfo", "FeedAdInfoConverter");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo", "PlayDetailInfoParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo$ActionBarInfo", "ActionBarInfoSerializer");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo$DetailCommonInfo", "DetailCommonInfoJsonParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo$DetailTopToolBarInfo", "DetailTopToolBarInfoJsonParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo$DetailWebCardInfo", "DetailWebCardInfoJsonParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo$DrawAdInfo", "DrawAdInfoJsonConverter");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo$PatchAdInfo", "PatchAdInfoParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo$PatchEcInfo", "PatchEcInfoParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayDetailInfo$WidgetAdInfo", "WidgetAdInfoJsonParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayEndInfo", "PlayEndInfoParser");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayEndInfo$AdWebCardInfo", "AdWebCardInfoConverter");
        register("com.kwad.sdk.core.response.model.AdStyleInfo$PlayEndInfo$EndTopToolBarInfo", "EndTopToolBarInfoJsonConverter");
        register("com.kwad.sdk.core.response.model.AdTemplate", "AdTemplateJsonConverter");
        register("com.kwad.sdk.core.response.model.CouponInfo", "CouponInfoConverter");
        register("com.kwad.sdk.core.response.model.HttpDnsInfo", "HttpDnsInfoParser");
        register("com.kwad.sdk.core.response.model.HttpDnsInfo$IpInfo", "HttpDnsIpInfoParser");
        register("com.kwad.sdk.core.response.model.PageInfo", "PageInfoParser");
        register("com.kwad.sdk.core.response.model.PhotoInfo", "PhotoInfoParser");
        register("com.kwad.sdk.core.response.model.PhotoInfo$BaseInfo", "PhotoBaseInfoJsonParser");
        register("com.kwad.sdk.core.response.model.PhotoInfo$VideoInfo", "VideoInfoJsonConverter");
        register("com.kwad.sdk.core.response.model.SdkConfigData$CouponActiveConfig", "CouponActiveConfigConverter");
        register("com.kwad.sdk.core.response.model.SdkConfigData$TemplateConfigMap", "TemplateConfigMapParser");
        register("com.kwad.sdk.core.response.model.TemplateConfig", "TemplateConfigParser");
        register("com.kwad.sdk.core.response.model.VideoPlayerStatus", "VideoPlayerStatusJsonConverter");
        register("com.kwad.sdk.core.scene.URLPackage", "UrlPackageJsonParser");
        register("com.kwad.sdk.core.webview.bridge.model.ElementRectInfo", "ElementRectSerializer");
        register("com.kwad.sdk.core.webview.handler.DeviceInfoHandler$DeviceInfo", "AppInfoJson");
        register("com.kwad.sdk.core.webview.handler.WebCardGetDataHandler$WebCardGetDataRequest", "WebCardGetDataRequestConverter");
        register("com.kwad.sdk.core.webview.page.model.WebViewPageConfig", "WebViewStateJsonParser");
        register("com.kwad.sdk.crash.online.monitor.block.BlockEvent", "BlockEventJson");
        register("com.kwad.sdk.crash.online.monitor.block.BlockEvent$Info", "BlockEventJsonParser");
        register("com.kwad.sdk.crash.online.monitor.block.BlockInfo", "BlockInfoJson");
        register("com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorConfig", "CrashMonitorInfoParser");
        register("com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorItem", "MonitorInfoJson");
        register("com.kwad.sdk.crash.online.monitor.kwai.MonitorItem", "MonitorItemConverter");
        register("com.kwad.sdk.internal.api.AdDisableFlags", "DisableFlagsParser");
        register("com.kwad.sdk.internal.api.InternalApiInfo", "InternalApiInfoParser");
        register("com.kwad.sdk.internal.api.SceneImpl", "SceneImplConverter");
        register("com.kwad.sdk.kwai.kwai.kwai.LongIntInfo", "LongIntInfoParser");
        register("com.kwad.sdk.model.kwai.AdSceneData", "AdSceneJsonConverter");
        register("com.kwad.sdk.model.kwai.ApkInfo", "AppDownloadInfoParser");
        register("com.kwad.sdk.report.ReportCacheManager$ReportRecord", "ApiVersionInfoJsonConverter");
        register("com.kwad.sdk.utils.view.ViewSizeModel", "ViewSizeJsonParser");
    }

    private JsonConverterTable() {
    }

    private static void register(String modelClassName, String... converterNames) {
        CONVERTER_NAMES.put(modelClassName, converterNames);
    }

    /**
     * The converters for the class and its superclasses; empty for a class that has none.
     */
    public static List<JsonConverter> getConverters(Class<?> modelClass) {
        synchronized (CONVERTERS) {
            List<JsonConverter> converters = CONVERTERS.get(modelClass);
            if (converters == null) {
                converters = new ArrayList<>();
                Class<?> superclass = modelClass.getSuperclass();
                if (superclass != null && superclass != Object.class) {
                    converters.addAll(getConverters(superclass));
                }
                String[] names = CONVERTER_NAMES.get(modelClass.getName());
                if (names != null) {
                    for (String name : names) {
                        converters.add(createConverter(name));
                    }
                }
                converters = Collections.unmodifiableList(converters);
                CONVERTERS.put(modelClass, converters);
            }
            return converters;
        }
    }

    private static JsonConverter createConverter(String name) {
        try {
            return (JsonConverter) Class.forName(CONVERTER_PACKAGE + name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
