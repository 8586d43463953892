package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou SDK's ad loader (the public SDK API is not served): asks
 * StandInAdServer and answers on the main thread with the ad, or with the SDK's no-ad error.
 */
public class KsLoadManager {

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

    private static void answer(KsScene scene, Runnable loaded, ErrorSink error) {
        StandInAdServer.MAIN.post(() -> {
            if (StandInAdServer.serves(scene)) {
                loaded.run();
            } else {
                error.onError(StandInAdServer.ERROR_NO_AD, StandInAdServer.ERROR_NO_AD_MSG);
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, () -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd(scene.getPosId()))), listener::onError);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, () -> {
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd(scene.getPosId()));
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        }, listener::onError);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(scene.getPosId())));
        }, listener::onError);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, () -> {
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene.getPosId()));
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        }, listener::onError);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
        }, listener::onError);
    }
}
