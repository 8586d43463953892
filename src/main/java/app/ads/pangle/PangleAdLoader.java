/*
 * Configures the Pangle SDK and starts banner, native express, full-screen video, interstitial and
 * rewarded video requests. initAds has to run first: it stores adConfig, builds a TTAdConfig, and
 * calls TTAdSdk.init followed by start. Each show method then creates a TTAdNative, builds an
 * AdSlot through newSlotBuilder, and passes a per-request listener that holds this loader and
 * calls back into reportEvent. When debug is set, all of them except loadFullScreenVideo swap the
 * caller's slot id for one decoded from the static table. Full-video and interstitial requests
 * share loadFullScreenVideo and differ only in slot id and event tag.
 */
package app.ads.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import util.DpConverter;

import ads.BaseAdController;

import stark.common.basic.event.IEventStat;
import stark.common.core.appconfig.AppConfigManager;

public final class PangleAdLoader extends BaseAdController {
    /**
     * Slice map: app id [0, 7), banner slot [7, 16), express slot [16, 25), full-video slot [25,
     * 34), full-video tag [34, 49), interstitial slot [49, 58), interstitial tag [58, 76), reward
     * slot [76, 85).
     */
    private static short[] encoded = {6125, 6121, 6124, 6125, 6125, 6127, 6113, 5476, 5481, 5480, 5477, 5480, 5477, 5485,
            5477, 5487, 9935, 9922, 9920, 9935, 9922, 9921, 9924, 9924, 9923, 9591, 9594, 9592, 9599, 9590, 9595, 9599,
            9597, 9595, 9656, 9653, 9646, 9648, 9653, 9646, 9655, 9604, 9629, 9629, 9639, 9624, 9621, 9620, 9630, 3114,
            3111, 3109, 3107, 3107, 3109, 3110, 3114, 3106, 6012, 6001, 5994, 6004, 6001, 5994, 6012, 5979, 5953, 5968,
            5959, 5958, 5953, 5980, 5953, 5980, 5972, 5977, 4030, 4019, 4018, 4031, 4018, 4031, 4023, 4031, 4020};

    /**
     * The instance is created once, by class initialisation, the first time InstanceHolder is
     * accessed.
     */
    public static class InstanceHolder {
        public static PangleAdLoader instance = new PangleAdLoader();
    }

    /**
     * Passed to setOrientation on every slot built by newSlotBuilder, so a change here affects all
     * later requests.
     */
    public int orientation = 1;
    /**
     * Read by BannerLoadListener for each loaded banner: 20 * 1000 = 20000 ms.
     */
    public int slideIntervalTime = 20 * 1000;

    // 按异或密钥还原字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * A new TTAdNative is created for each request; this relies on initAds having already
     * initialised the SDK.
     */
    public TTAdNative createAdNative2(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Shared base for every slot: deep links are on, the current orientation is applied, and the
     * load type is PRELOAD. Callers add sizes or a count before calling build.
     */
    public final AdSlot.Builder newSlotBuilder(String codeId) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .setAdLoadType(TTAdLoadType.PRELOAD);
    }

    @Override
    public void initAds(Context context, AppConfigManager.ADConfig adConfig) {
        // adConfig is stored before SDK setup so it is in place when the SDK starts.
        this.adConfig = adConfig;
        String codeIdApp = adConfig.idApp();
        AppConfigManager pm = AppConfigManager.getInstance();
        // In debug mode a fixed app id from the packed data replaces the configured one.
        // SDK debug mode follows the same flag.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(debug ? decode(0, 7, 6104) : codeIdApp)
                .useTextureView(true)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(debug)
                .directDownloadNetworkType(null)
                .supportMultiProcess(false)
                .customController(new AdCustomController(this, pm)) //设置定义的隐私信息处理类
                .build();
        // init must come before start, and start receives an AdSessionBase bound to this loader.
        TTAdSdk.init(context, ttAdConfig);
        TTAdSdk.start(new AdSessionBase(this, null));
    }

    /**
     * Banner广告
     *
     * @param activity    广告展示所在的页面
     * @param codeId      平台广告位id
     * @param container   广告容器，用于承载广告视图
     * @param widthDp     广告宽度
     * @param heightDp    广告高度
     */
    @Override
    public void showBannerAd(Activity activity, String codeId, ViewGroup container, float widthDp, float heightDp) {
        TTAdNative adNative = createAdNative2(activity);
        // The image size uses the raw dp values cut to int (320.9 becomes 320), while the express
        // view size goes through DpConverter.convert.
        adNative.loadBannerExpressAd(newSlotBuilder(debug ? decode(7, 16, 5469) : codeId)
                .setAdCount(1)
                .setImageAcceptedSize((int) widthDp, (int) heightDp)
                .setExpressViewAcceptedSize(DpConverter.convert(widthDp), DpConverter.convert(heightDp))
                .build(), new BannerLoadListener(this, container, activity));
    }

    /**
     * 模版广告
     *
     * @param activity    广告展示所在的页面
     * @param codeId      平台广告位id
     * @param container   广告容器，用于承载广告视图
     * @param widthDp     广告宽度，单位dp
     * @param heightDp    广告高度，单位dp
     * @param statEventCb 广告加载回调
     */
    @Override
    public void showExpressAd(Activity activity, String codeId, ViewGroup container, float widthDp, float heightDp, IEventStat.IStatEventCallback statEventCb) {
        // Unlike the banner path, the express size is passed straight through in dp with no
        // conversion.
        AdSlot adSlot = newSlotBuilder(debug ? decode(16, 25, 9974) : codeId)
                .setExpressViewAcceptedSize(widthDp, heightDp) // 期望模版广告的大小,dp
                .build();
        // The listener receives the caller's codeId even when debug swaps in a different slot
        // id.
        createAdNative2(activity).loadNativeExpressAd(adSlot, new SdkInitListener(this, codeId, widthDp, heightDp, container, activity, statEventCb));
    }

    public void loadFullScreenVideo(Activity activity, String codeId, String slotTag, IEventStat.IStatEventCallback statEventCb) {
        // The slot id is logged as received, since this method makes no debug substitution.
        com.blankj.utilcode.util.LogUtils.e(codeId, slotTag);
        // No debug substitution happens here; callers pick the slot id themselves.
        createAdNative2(activity).loadFullScreenVideoAd(newSlotBuilder(codeId).build(), new FullScreenVideoLoadListener(this, statEventCb, activity, slotTag));
    }

    /**
     * 激励视频
     */
    @Override
    public void showRewardVideoAd(Activity activity, String codeId, IEventStat.IStatEventCallback statEventCb) {
        Context applicationContext = activity.getApplicationContext();
        // The native object is built from the application context, while the listener keeps the
        // activity it later shows the ad in.
        TTAdNative adNative = createAdNative2(applicationContext);
        adNative.loadRewardVideoAd(newSlotBuilder(debug ? decode(76, 85, 3975) : codeId).build(), new RewardVideoLoadListener(this, activity, statEventCb));
    }

    /**
     * 全屏视频广告
     */
    @Override
    public void showFullVideoAd(Activity activity, String codeId, IEventStat.IStatEventCallback statEventCb) {
        // Full video uses the slot from [25, 34) in debug mode and the tag from [34, 49).
        String fullId = debug ? decode(25, 34, 9550) : codeId;
        // The tag is decoded on every call, whatever debug is.
        String tag = decode(34, 49, 9713);
        loadFullScreenVideo(activity, fullId, tag, statEventCb);
    }

    /**
     * 插屏广告
     *
     * @param activity    广告展示所在的页面
     * @param codeId      平台广告位id
     * @param statEventCb 广告加载回调
     */
    @Override
    public void showInterstitialAd(Activity activity, String codeId, IEventStat.IStatEventCallback statEventCb) {
        // Interstitial follows the same full-screen path, with the slot from [49, 58) and the tag
        // from [58, 76).
        String fullId = debug ? decode(49, 58, 3091) : codeId;
        String tag = decode(58, 76, 5941);
        loadFullScreenVideo(activity, fullId, tag, statEventCb);
    }
}
