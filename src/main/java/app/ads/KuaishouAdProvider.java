/*
 * Loads and shows ads through the KsAdSDK load manager. The SDK is started in initAds. Each show
 * method then builds a KsScene from the slot id, asks the load manager for an ad, and in its
 * listener shows the first ad of the returned list. In debug mode, fixed ids from this class
 * replace the given ones. Load errors and shows are reported through reportEvent. When the feed,
 * full-screen or reward listener shows nothing, it calls the caller's stat callback; when an ad is
 * shown, the callback is handed to that ad's interaction listener instead. interstitialLoading
 * lets only one interstitial request run at a time.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;
import java.util.Objects;

import ads.BaseAdController;
import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.AppUtil;
import stark.common.basic.utils.LogUtil;
import stark.common.core.appconfig.AppConfigManager;

public class KuaishouAdProvider extends BaseAdController {
    /**
     * Masked character table shared by every decode call in the outer class. Each call site picks
     * its own slice and key, so changing one entry changes the text of every call whose range
     * covers that index.
     */
    private static short[] encoded = {9896, 9889, 9889, 9889, 9896, 4152, 4159, 4152, 4133, 4209, 4131, 4148, 4133, 4209, 4204, 4209, 7416, 7423, 7416, 7397, 7345, 7394, 7417, 7422, 7398, 7383, 7396, 7421, 7421, 7367, 7416, 7413, 7412, 7422, 7376, 7413, 7345, 7340, 7345, 4786, 4778, 4792, 4797, 4835, 4854, 4854, 4779, 4796, 4781, 4780, 4779, 4791, 4795, 4792, 4794, 4786, 7687, 7680, 7687, 7706, 7758, 7709, 7686, 7681, 7705, 7719, 7680, 7706, 7691, 7708, 7695, 7693, 7706, 7687, 7681, 7680, 7727, 7690, 7758, 7763, 7758, 5325, 5333, 5319, 5314, 5276, 5257, 5257, 5332, 5315, 5330, 5331, 5332, 5320, 5316, 5319, 5317, 5325, 6648, 6655, 6648, 6629, 6577, 6626, 6649, 6654, 6630, 6595, 6644, 6630, 6640, 6627, 6645, 6608, 6645, 6577, 6572, 6577, 1199, 1207, 1189, 1184, 1278, 1259, 1259, 1206, 1185, 1200, 1201, 1206, 1194, 1190, 1189, 1191, 1199};
    // Guards against a second interstitial request while one is loading
    public boolean interstitialLoading = false;

    /**
     * Static holder: the single instance is built the first time Holder is touched. It is built
     * with a null Options, which the constructor ignores; KuaishouSplashProvider reads its debug
     * flag from this instance.
     */
    public static class Holder {
        public static KuaishouAdProvider instance = new KuaishouAdProvider(null);
    }

    // Decodes an XOR-masked slice of the string table
    private static String decode(int start, int end, int key) {
        // Each output char is encoded[start + i] XOR key, for i from 0 to end - start - 1. For
        // example, decode(0, 5, key) reads entries 0 to 4 and returns a 5-char string. A range
        // with end below start, or past the table, throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void initAds(Context context, AppConfigManager.ADConfig adConfig) {
        this.adConfig = adConfig;
        // In debug mode the app id is the table slice 0 to 5 rather than adConfig.idApp(). The
        // init result only reaches the log below, so a failed init does not stop later show calls
        // from running.
        boolean init = KsAdSDK.init(context, new SdkConfig.Builder().appId(this.debug ? decode(0, 5, 9873) : adConfig.idApp()).appName(AppUtil.getName(context)).showNotification(true).debug(this.debug).build());
        // The log line holds a table label, the init result and the app id actually passed to
        // init, chosen by the same debug test.
        Object[] logArgs = new Object[3];
        logArgs[0] = decode(5, 16, 4177);
        logArgs[1] = Boolean.valueOf(init);
        logArgs[2] = !this.debug ? adConfig.idApp() : decode(0, 5, 9873);
        LogUtil.e(logArgs);
    }

    /**
     * Banner ads are not served by this provider: the call does nothing and no callback is
     * invoked.
     */
    @Override
    public void showBannerAd(Activity activity, String str, ViewGroup viewGroup, float f, float f2) {
    }

    @Override
    public void showExpressAd(Activity activity, String str, ViewGroup container, float f, float f2, IEventStat.IStatEventCallback statCallback) {
        // Outside debug mode the slot id must parse as a long, or Long.parseLong throws
        // NumberFormatException before any request is made. adNum(1) asks for one feed ad.
        KsAdSDK.getLoadManager().loadConfigFeedAd(new KsScene.Builder(this.debug ? 4000000075L : Long.parseLong(str)).adNum(1).build(), new KsLoadManager.FeedAdListener() {
            // Each anonymous listener carries its own masked table and decode, so the slice
            // indexes in this listener refer to this array and not to the outer one.
            private static short[] encoded = {-19963, -19960, -19949, -19955, -19960, -19949, -19959, -19916, -19908, -19906, -19927, -19905, -19905, -21064, -21073, -21073, -21070, -21073};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onError(int i, String str2) {
                KuaishouAdProvider kuaishouAdProvider = KuaishouAdProvider.this;
                // Reports a load-failure event, then calls statCallback so the caller is not left
                // waiting for an ad that will not come.
                kuaishouAdProvider.reportEvent(activity, decode(0, 13, -19892), decode(13, 18, -21027));
                if (statCallback != null) {
                    statCallback.onStatOKCb();
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty list, or a null first ad, shows nothing and invokes
                // statCallback at once.
                if (list != null && list.size() > 0) {
                    KsFeedAd ksFeedAd = list.get(0);
                    if (ksFeedAd != null) {
                        KuaishouAdProvider kuaishouAdProvider = KuaishouAdProvider.this;
                        Activity adActivity = activity;
                        ViewGroup adContainer = container;
                        IEventStat.IStatEventCallback callback = statCallback;
                        Objects.requireNonNull(kuaishouAdProvider);
                        // The feed ad's video plays with sound off.
                        ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).build());
                        // The container and the stat callback go to the AdSessionBase interaction
                        // listener; this path does not call statCallback itself.
                        ksFeedAd.setAdInteractionListener(new AdSessionBase(kuaishouAdProvider, adContainer, callback));
                        View feedView = ksFeedAd.getFeedView(adActivity);
                        // The feed view is added only when it has no parent, because addView
                        // throws IllegalStateException for a view that is already attached. A null
                        // container shows nothing, yet still returns without calling statCallback.
                        if (feedView != null && feedView.getParent() == null) {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.addView(feedView);
                            }
                        }
                        return;
                    }
                }
                if (statCallback != null) {
                    statCallback.onStatOKCb();
                }
            }
        });
    }

    @Override
    public void showFullVideoAd(Activity activity, String str, IEventStat.IStatEventCallback statCallback) {
        // Logs a table label with the requested slot id before the load starts.
        LogUtil.e(decode(16, 39, 7313), str);
        // Same slot-id rule as showExpressAd, with the fixed debug id 90009002. The back URL comes
        // from the outer table.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(this.debug ? 90009002L : Long.parseLong(str)).setBackUrl(decode(39, 56, 4825)).screenOrientation(1).build(), new KsLoadManager.FullScreenVideoAdListener() {
            private static short[] encoded = {-17024, -17011, -17002, -17016, -17011, -17002, -17009, -16964, -16987, -16987, -16993, -16992, -16979, -16980, -16986, -19600, -19609, -19609, -19590, -19609, 19313, 19324, 19303, 19321, 19324, 19303, 19326, 19277, 19284, 19284, 19310, 19281, 19292, 19293, 19287, 17654, 17648, 17638, 17638, 17632, 17654, 17654};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onError(int i, String str2) {
                KuaishouAdProvider kuaishouAdProvider = KuaishouAdProvider.this;
                kuaishouAdProvider.reportEvent(activity, decode(0, 15, -16951), decode(15, 20, -19691));
                if (statCallback != null) {
                    statCallback.onStatOKCb();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                if (list != null && list.size() > 0) {
                    KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                    // An ad that reports isAdEnable false is dropped, and statCallback is called
                    // at once.
                    if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {
                        KuaishouAdProvider kuaishouAdProvider = KuaishouAdProvider.this;
                        Activity adActivity = activity;
                        IEventStat.IStatEventCallback callback = statCallback;
                        Objects.requireNonNull(kuaishouAdProvider);
                        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new SessionContext(kuaishouAdProvider, callback));
                        // showLandscape is true only when the requested orientation is 0, which is
                        // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; any other value, such as
                        // unspecified (-1), gives the portrait layout.
                        ksFullScreenVideoAd.showFullScreenVideoAd(adActivity, new KsVideoPlayConfig.Builder().videoSoundEnable(true).showLandscape(adActivity.getRequestedOrientation() == 0).build());
                        // The show event is reported right after the show call, not when the video
                        // finishes.
                        kuaishouAdProvider.reportEvent(adActivity, decode(20, 35, 19256), decode(35, 42, 17541));
                        return;
                    }
                }
                if (statCallback != null) {
                    statCallback.onStatOKCb();
                }
            }

            // Left empty: display is driven only by onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
            }
        });
    }

    @Override
    public void showInterstitialAd(Activity activity, String str, IEventStat.IStatEventCallback statCallback) {
        // While a request is in flight, the call returns at once and statCallback is never called
        // for it.
        if (!this.interstitialLoading) {
            this.interstitialLoading = true;
            // If building the scene or starting the load throws, for example on a slot id that is
            // not a number, the flag is cleared before the exception is rethrown. Without this,
            // every later interstitial call would be ignored.
            try {
            LogUtil.e(decode(56, 81, 7790), str);
            KsAdSDK.getLoadManager().loadInterstitialAd(new KsScene.Builder(this.debug ? 4000000276L : Long.parseLong(str)).setBackUrl(decode(81, 98, 5286)).build(), new KsLoadManager.InterstitialAdListener() {
                private static short[] encoded = {-24331, -24328, -24349, -24323, -24328, -24349, -24331, -24366, -24376, -24359, -24370, -24369, -24376, -24363, -24376, -24363, -24355, -24368, -23813, -23828, -23828, -23823, -23828, 29945, 29940, 29935, 29937, 29940, 29935, 29945, 29918, 29892, 29909, 29890, 29891, 29892, 29913, 29892, 29913, 29905, 29916, 27867, 27869, 27851, 27851, 27853, 27867, 27867};

                private static String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (encoded[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onError(int i, String str2) {
                    // The flag is cleared before the callback runs, so the callback can start a
                    // new request.
                    KuaishouAdProvider.this.interstitialLoading = false;
                    KuaishouAdProvider kuaishouAdProvider = KuaishouAdProvider.this;
                    kuaishouAdProvider.reportEvent(activity, decode(0, 18, -24388), decode(18, 23, -23906));
                    if (statCallback != null) {
                        statCallback.onStatOKCb();
                    }
                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                    // The flag is cleared on every load result. When the list is empty or its
                    // first ad is null, nothing is shown and statCallback is not called on this
                    // path.
                    KuaishouAdProvider.this.interstitialLoading = false;
                    if (list != null && list.size() > 0) {
                        KsInterstitialAd ksInterstitialAd = list.get(0);
                        if (ksInterstitialAd != null) {
                            KuaishouAdProvider kuaishouAdProvider = KuaishouAdProvider.this;
                            Activity adActivity = activity;
                            IEventStat.IStatEventCallback callback = statCallback;
                            Objects.requireNonNull(kuaishouAdProvider);
                            // The stat callback goes to the AdSessionType interaction listener for
                            // the shown interstitial.
                            ksInterstitialAd.setAdInteractionListener(new AdSessionType(kuaishouAdProvider, callback));
                            ksInterstitialAd.showInterstitialAd(adActivity, new KsVideoPlayConfig.Builder().videoSoundEnable(true).showLandscape(adActivity.getRequestedOrientation() == 0).build());
                            kuaishouAdProvider.reportEvent(adActivity, decode(23, 41, 29872), decode(41, 48, 27816));
                        }
                    }
                }

                // The request result code is ignored; only onInterstitialAdLoad and onError act.
                @Override
                public void onRequestResult(int i) {
                }
            });
            } catch (RuntimeException e) {
                this.interstitialLoading = false;
                throw e;
            }
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, String str, IEventStat.IStatEventCallback statCallback) {
        // Logs a table label with the reward slot id.
        LogUtil.e(decode(98, 118, 6545), str);
        // Same flow as showFullVideoAd, with the fixed debug id 90009001 and no screenOrientation
        // on the scene.
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(this.debug ? 90009001L : Long.parseLong(str)).setBackUrl(decode(118, 135, 1220)).build(), new KsLoadManager.RewardVideoAdListener() {
            private static short[] encoded = {-19613, -19602, -19595, -19605, -19602, -19595, -19592, -19633, -19619, -19637, -19624, -19634, -19633, -19634, -31562, -31583, -31583, -31556, -31583, 356, 361, 370, 364, 361, 370, 383, 328, 346, 332, 351, 329, 328, 329, 5305, 5311, 5289, 5289, 5295, 5305, 5305};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onError(int i, String str2) {
                KuaishouAdProvider kuaishouAdProvider = KuaishouAdProvider.this;
                kuaishouAdProvider.reportEvent(activity, decode(0, 14, -19670), decode(14, 19, -31533));
                if (statCallback != null) {
                    statCallback.onStatOKCb();
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    // A reward ad that reports isAdEnable false is dropped, and statCallback is
                    // called at once, as for a missing ad.
                    if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                        KuaishouAdProvider kuaishouAdProvider = KuaishouAdProvider.this;
                        Activity adActivity = activity;
                        IEventStat.IStatEventCallback callback = statCallback;
                        Objects.requireNonNull(kuaishouAdProvider);
                        // The reward listener is an app.ads.IpCandidate (not the app.task one).
                        ksRewardVideoAd.setRewardAdInteractionListener(new IpCandidate(kuaishouAdProvider, callback));
                        ksRewardVideoAd.showRewardVideoAd(adActivity, new KsVideoPlayConfig.Builder().videoSoundEnable(true).showLandscape(adActivity.getRequestedOrientation() == 0).build());
                        // Reports the show event right after showRewardVideoAd returns.
                        kuaishouAdProvider.reportEvent(adActivity, decode(19, 33, 301), decode(33, 40, 5322));
                        return;
                    }
                }
                if (statCallback != null) {
                    statCallback.onStatOKCb();
                }
            }

            // Left empty: display is driven only by onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            }
        });
    }

    /**
     * The options argument is not used, so every instance starts with the default field values.
     */
    public KuaishouAdProvider(Options options) {
    }
}
