package com.kwad.sdk.api;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.core.device.kwai.AdRequestFactory;
import com.kwad.components.core.device.kwai.SceneAdRequest;
import com.kwad.components.core.request.AdRequestListener;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.network.AdErrorCatalog;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in for the Kuaishou SDK's ad loader (the public SDK API is not served): each load is a
 * scene request through the SDK's own KsAdLoadManager / AdCacheManager to the ad server UrlConfig
 * names, the way NativeAdLoader.loadNativeAd(KsScene, ...) loads; the loaded templates reach the
 * listener wrapped as Ks*Ad, errors with the SDK's codes, both on the main thread.
 */
public class KsLoadManager {
    /** The error of a load before KsAdSDK.init. */
    public static final int ERROR_NOT_STARTED = -3;
    public static final String ERROR_NOT_STARTED_MSG = "sdk not started: KsAdSDK.init has not run";

    KsLoadManager() {
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(java.util.List ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    /** Loads the scene's ads with the given ad style; an answer without ads is the no-ad error. */
    private static <T> void load(KsScene scene, int adStyle, ErrorSink error, Function<AdTemplate, T> wrap, Consumer<List<T>> loaded) {
        if (!KsAdSDK.isStarted()) {
            com.kwad.sdk.utils.ThreadUtils.postOnUiThreadDelayed(() -> error.onError(ERROR_NOT_STARTED, ERROR_NOT_STARTED_MSG), 0);
            return;
        }
        scene.setAdStyle(adStyle);
        KsAdLoadManager.loadAd(new AdRequestFactory.AdRequestBuilder().setSceneAdRequest(new SceneAdRequest(scene)).setListener(new AdRequestListener() {
            @Override
            public void onError(int code, String msg) {
                error.onError(code, msg);
            }

            @Override
            public void onSuccess(AdResultData data) {
                List<T> ads = new ArrayList<>();
                for (AdTemplate template : data.getAdTemplateList()) {
                    if (template != null) {
                        ads.add(wrap.apply(template));
                    }
                }
                if (ads.isEmpty()) {
                    error.onError(AdErrorCatalog.DATA_EMPTY.errorCode, AdErrorCatalog.DATA_EMPTY.msg);
                    return;
                }
                KsAdLoadManager.getInstance().addLoadedAds(ads);
                loaded.accept(ads);
            }
        }).build());
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, 1, listener::onError, KsFeedAd::new, listener::onFeedAdLoad);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(scene, 3, listener::onError, KsFullScreenVideoAd::new, ads -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(scene, 13, listener::onError, KsInterstitialAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene, 2, listener::onError, KsRewardVideoAd::new, ads -> {
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        load(scene, 4, listener::onError, KsSplashScreenAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onSplashScreenAdLoad(ads.get(0));
        });
    }
}
