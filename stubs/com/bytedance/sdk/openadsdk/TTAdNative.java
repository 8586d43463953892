package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Pangle's ad loader (the public SDK API is not served): asks StandInAdServer and
 * answers on the main thread with the ad, or with the SDK's no-fill error.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        StandInAdServer.MAIN.post(() -> {
            if (!StandInAdServer.serves(slot)) {
                listener.onError(StandInAdServer.ERROR_NO_AD, StandInAdServer.ERROR_NO_AD_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandInAdServer.MAIN.post(() -> {
            if (!StandInAdServer.serves(slot)) {
                listener.onError(StandInAdServer.ERROR_NO_AD, StandInAdServer.ERROR_NO_AD_MSG);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StandInAdServer.MAIN.post(() -> {
            if (!StandInAdServer.serves(slot)) {
                listener.onError(StandInAdServer.ERROR_NO_AD, StandInAdServer.ERROR_NO_AD_MSG);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
