package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.components.ad.fullscreen.frequency.FullscreenFrequency;
import com.kwad.components.ad.fullscreen.kwai.FullscreenConfigs;
import com.kwad.components.ad.reward.KSRewardVideoActivityProxy;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.callback.RewardInfoModel;
import com.kwad.components.ad.reward.callback.RewardStateManager;
import com.kwad.components.ad.reward.kwai.RewardConfigItems;
import com.kwad.components.ad.reward.presenter.RewardPresenterHelper;
import com.kwad.components.ad.reward.task.impl.RewardTaskManager;
import com.kwad.components.core.cache.AdCacheManager;
import com.kwad.components.core.device.kwai.AdRequestFactory;
import com.kwad.components.core.device.kwai.DeviceInfo;
import com.kwad.components.core.device.kwai.SceneAdRequest;
import com.kwad.components.core.frequency.ShowFrequencyStore;
import com.kwad.components.core.request.AdRequest;
import com.kwad.components.core.request.AdRequestListener;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.components.core.webview.jshandler.RewardCallbackHandler;
import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.kwai.JsCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The com.kwad.components jobs, each run after the program and its Kuaishou SDK have started.
 */
@RunWith(RobolectricTestRunner.class)
public class KcompJobsTest {

    @Test
    public void configItemsFillFromTheConfigJson() throws Exception {
        startProgram();
        JSONObject config = new JSONObject();
        config.put(RewardConfigItems.intConfigOne.getKey(), 3);
        config.put(FullscreenConfigs.secondConfig.getKey(), 2);
        AdConfig.applyConfig(config);
        assertEquals(3, com.kwad.components.ad.reward.kwai.RewardConfig.getTaskCount());
        assertEquals(2, com.kwad.components.ad.fullscreen.kwai.FullscreenConfig.getMaxShowCount());
    }

    @Test
    public void fullscreenShowsStopAtTheDailyCap() throws Exception {
        Application app = startProgram();
        JSONObject config = new JSONObject();
        config.put(FullscreenConfigs.secondConfig.getKey(), 2);
        AdConfig.applyConfig(config);
        AdTemplate ad = KcompTestSupport.ad(7L, 1L, 10);
        ad.adInfoList.get(0).adBaseInfo.enableSkipAd = 1;
        assertTrue(FullscreenFrequency.canShowFullscreen(app, ad));
        FullscreenFrequency.recordShow(app);
        assertTrue(FullscreenFrequency.canShowFullscreen(app, ad));
        FullscreenFrequency.recordShow(app);
        assertFalse(FullscreenFrequency.canShowFullscreen(app, ad));
        // the interstitial interval cap: the first show is allowed and recorded, the next one
        // within the hour is refused
        JSONObject interval = new JSONObject().put("showIntervalHours", 1).put("maxShowCount", 5);
        AdConfig.applyConfig(interval);
        assertTrue(ShowFrequencyStore.updateShowRecord(app));
        assertFalse(ShowFrequencyStore.updateShowRecord(app));
    }

    @Test
    public void cacheFirstLoadServesTheSecondRequestFromTheDatabase() throws Exception {
        startProgram();
        AdTemplate cached = KcompTestSupport.ad(0L, 11L, 50);
        cached.adInfoList.get(0).adBaseInfo.adCacheSwitch = 1;
        cached.adInfoList.get(0).adBaseInfo.adCacheStrategy = 2;
        cached.adInfoList.get(0).adBaseInfo.adCacheSize = 5;
        cached.adInfoList.get(0).adBaseInfo.adCacheSecond = 3600;
        try (KcompTestSupport.AdServer server = new KcompTestSupport.AdServer(KcompTestSupport.response(cached))) {
            UrlConfig.setBaseUrl(server.baseUrl());
            final List<AdResultData> results = new ArrayList<>();
            AdRequestListener listener = new AdRequestListener() {
                @Override
                public void onError(int code, String msg) {
                    throw new AssertionError(code + " " + msg);
                }

                @Override
                public void onSuccess(AdResultData resultData) {
                    results.add(resultData);
                }
            };
            KsScene scene = new KsScene.Builder(4000000099L).adNum(1).build();
            AdCacheManager.getInstance().loadAds(new AdRequestFactory.AdRequestBuilder()
                    .setSceneAdRequest(new SceneAdRequest(scene)).setListener(listener).build());
            KcompTestSupport.waitFor(() -> results.size() == 1);
            assertEquals(1, results.size());
            assertEquals(11L, results.get(0).getFirstAdTemplate().adInfoList.get(0).adBaseInfo.creativeId);
            Thread.sleep(300);
            AdCacheManager.getInstance().loadAds(new AdRequestFactory.AdRequestBuilder()
                    .setSceneAdRequest(new SceneAdRequest(scene)).setListener(listener).build());
            KcompTestSupport.waitFor(() -> results.size() == 2);
            assertEquals(2, results.size());
            assertEquals(1, server.hits.get());
            assertEquals(11L, results.get(1).getFirstAdTemplate().adInfoList.get(0).adBaseInfo.creativeId);
        } finally {
            UrlConfig.setBaseUrl("");
        }
    }

    @Test
    public void adRequestBodyCarriesTheSceneDeviceAndPageFlag() throws Exception {
        startProgram();
        KsScene scene = new KsScene.Builder(4000000099L).adNum(2).build();
        AdRequestFactory plain = new AdRequestFactory.AdRequestBuilder().setSceneAdRequest(new SceneAdRequest(scene)).build();
        AdRequestFactory flagged = new AdRequestFactory.AdRequestBuilder().setSceneAdRequest(new SceneAdRequest(scene))
                .setPageFlagEnabled(true).build();
        JSONObject body = new AdRequest(plain).getBody();
        JSONObject flaggedBody = new AdRequest(flagged).getBody();
        assertTrue(body.toString().contains("4000000099"));
        // the page flag reaches the body although the delegated constructor built it first
        assertEquals(body.length() + 1, flaggedBody.length());
        JSONObject device = DeviceInfo.collect().toJson();
        assertTrue(device.length() > 15);
        assertTrue(device.toString().contains(android.os.Build.MODEL));
    }

    @Test
    public void verifiedRewardReachesTheAppListenerThePageAndTheReports() throws Exception {
        startProgram();
        AdTemplate ad = KcompTestSupport.parsed(KcompTestSupport.ad(9L, 21L, 5));
        final int[] extra = new int[1];
        KSRewardVideoActivityProxy.ProxyHelper.putListener(ad.getUniqueId(), new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override public void onAdClicked() { }
            @Override public void onPageDismiss() { }
            @Override public void onVideoPlayStart() { }
            @Override public void onVideoPlayEnd() { }
            @Override public void onRewardVerify() { }
            @Override public void onExtraRewardVerify(int type) { extra[0] = type; }
        });
        final List<String> page = new ArrayList<>();
        RewardCallbackHandler handler = new RewardCallbackHandler();
        handler.handleJsCall("{}", new JsCallback() {
            @Override public void onSuccess(JsonModel result) { page.add(result.toJson().toString()); }
            @Override public void onError(int code, String msg) { }
        });
        RewardStateManager.getInstance().reset();
        RewardStateManager.getInstance().registerJsHandler(handler);
        ReportHelper.clearRecords();
        RewardStateManager.getInstance().reportRewardStatus(ad, RewardInfoModel.STATUS_VERIFIED);
        assertEquals(1, extra[0]);
        assertEquals(1, page.size());
        assertTrue(page.get(0).contains("1"));
        assertEquals("reportRewardVerify", ReportHelper.getRecords().get(0).kind);
        // a second verify is not reported again
        RewardStateManager.getInstance().reportRewardStatus(ad, RewardInfoModel.STATUS_VERIFIED);
        assertEquals(1, ReportHelper.getRecords().size());
    }

    @Test
    public void rewardTasksSurviveTheirJson() throws Exception {
        Application app = startProgram();
        RewardTaskManager tasks = new RewardTaskManager();
        tasks.completeBrowse();
        tasks.completeInstall();
        RewardTaskManager restored = new RewardTaskManager();
        restored.parseJson(tasks.toJson());
        assertTrue(restored.isBrowseCompleted());
        assertTrue(restored.isInstallCompleted());
        assertFalse(restored.isCompleted());
        restored.completeIndexed();
        assertTrue(restored.isCompleted());
        // the install task follows the device: the app's own package is installed
        AdTemplate ad = KcompTestSupport.ad(1L, 2L, 3);
        ad.adInfoList.get(0).adBaseInfo.appPackageName = "not.installed.pkg";
        RewardTaskManager.refreshInstallState(restored, app, ad);
        assertFalse(restored.isInstallCompleted());
        ad.adInfoList.get(0).adBaseInfo.appPackageName = app.getPackageName();
        RewardTaskManager.refreshInstallState(restored, app, ad);
        assertTrue(restored.isInstallCompleted());
    }

    @Test
    public void playEndWithEnoughPlayTimeVerifiesTheRewardAndSkipsToTheEnd() throws Exception {
        Application app = startProgram();
        AdTemplate ad = KcompTestSupport.parsed(KcompTestSupport.ad(3L, 4L, 5));
        ad.adInfoList.get(0).adRewardInfo.rewardTime = 5;
        ad.adInfoList.get(0).adRewardInfo.rewardVideoEndCardSwitch = true;
        RewardPageContext context = new RewardPageContext(app, ad);
        VideoPlayController player = new VideoPlayController(30000);
        context.setVideoPlayer(player);
        final List<String> events = new ArrayList<>();
        context.mAdOpenInteractionListener = new RecordingListener(events);
        context.activityProxy = () -> events.add("finish");
        player.start();
        context.playedDuration = 6000;
        RewardPresenterHelper.handlePlayEnd(context, true, null);
        assertTrue(events.contains("rewardVerify"));
        assertTrue(context.skippedToEnd);
        assertEquals(VideoPlayController.STATE_COMPLETED, player.getState());
        assertFalse(events.contains("finish"));
        // back press on a page whose reward is verified: dismissed and finished
        context.mRewardVerifyCalled = true;
        events.clear();
        RewardPresenterHelper.handleBackPress(context, null);
        assertTrue(events.contains("pageDismiss"));
        assertTrue(events.contains("finish"));
    }

    static Application startProgram() {
        return KcompTestSupport.startProgram();
    }

    static final class RecordingListener implements RewardPageContext.AdOpenInteractionListener {
        final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override public void onAdClick() { events.add("click"); }
        @Override public void onInteraction() { events.add("interaction"); }
        @Override public void onPageClose() { events.add("pageClose"); }
        @Override public void onPageDismiss(boolean closed) { events.add("pageDismiss"); }
        @Override public void onRewardVerify() { events.add("rewardVerify"); }
        @Override public void onSkippedVideo() { events.add("skipped"); }
    }
}
