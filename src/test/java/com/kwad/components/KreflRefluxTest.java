package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reflux.KsRefluxView;
import com.kwad.components.ad.reward.RewardPage;
import com.kwad.sdk.R;
import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.internal.api.SceneImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward page's reflux list: its ads come from the ad server for the page's scene and are
 * shown on the first back press, over the page opened from the program's home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KreflRefluxTest {

    private static AdTemplate rewardAd(long creativeId, boolean refluxOn) {
        AdTemplate source = KcompTestSupport.ad(90009001L, creativeId, 5);
        AdInfo info = source.adInfoList.get(0);
        info.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        info.adStyleConfInfo.rewardReflowSwitch = refluxOn;
        source.mAdScene = new SceneImpl();
        source.mAdScene.posId = 90009001L;
        source.mAdScene.adNum = 2;
        return KcompTestSupport.parsed(source);
    }

    private static KsRefluxView reflux(RewardPage page) {
        return page.rootView.findViewById(R.id.ksad_reward_reflux);
    }

    @Test
    public void firstBackShowsTheServersRefluxAdsAndTheNextBackClosesThePage() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate appAd = KcompTestSupport.ad(90009001L, 72L, 5);
        appAd.adInfoList.get(0).adBaseInfo.adOperationType = 1;
        String response = KcompTestSupport.response(KcompTestSupport.ad(90009001L, 71L, 5), appAd);
        try (KcompTestSupport.AdServer server = new KcompTestSupport.AdServer(response)) {
            UrlConfig.setBaseUrl(server.baseUrl());
            List<String> events = new ArrayList<>();
            final RewardPage page = RewardPage.show(activity, rewardAd(70L, true), new KcompJobsTest.RecordingListener(events));
            KcompTestSupport.waitFor(() -> reflux(page).getNativeView().getChildCount() == 2);
            assertEquals(View.GONE, reflux(page).getVisibility());
            page.onBackPressed(null);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, reflux(page).getVisibility());
            assertFalse(events.contains("pageDismiss"));
            assertFalse(activity.isFinishing());
            TextView title = reflux(page).getNativeView().getChildAt(1).findViewById(R.id.ksad_reflux_title);
            assertEquals("App 72", title.getText().toString());
            TextView desc = reflux(page).getNativeView().getChildAt(0).findViewById(R.id.ksad_reflux_desc);
            assertEquals("Ad 71", desc.getText().toString());
            // each card on screen reports its ad's show; the page context marks it shown once
            boolean shown = false;
            for (ReportHelper.Record record : ReportHelper.getRecords()) {
                shown |= "reportShow".equals(record.kind) && record.adTemplate.mPvReported
                        && AdTemplateHelper.getCreativeId(record.adTemplate) == 72L;
            }
            assertTrue(shown);
            // a tap on a card is carried out and reported as a click of that card's ad
            ReportHelper.clearRecords();
            reflux(page).getNativeView().getChildAt(0).performClick();
            boolean clicked = false;
            for (ReportHelper.Record record : ReportHelper.getRecords()) {
                clicked |= "reportClick".equals(record.kind) && AdTemplateHelper.getCreativeId(record.adTemplate) == 71L;
            }
            assertTrue(clicked);
            page.onBackPressed(null);
            assertTrue(events.contains("pageDismiss"));
            assertTrue(activity.isFinishing());
        } finally {
            UrlConfig.setBaseUrl("");
        }
    }

    @Test
    public void refluxPageThatNeverReportsFallsBackToTheNativeListAfterTwoSeconds() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        SdkConfigData.TemplateConfigMap map = new SdkConfigData.TemplateConfigMap();
        map.rewardReflowConfig = new TemplateConfig();
        map.rewardReflowConfig.h5Url = "http://127.0.0.1:9/reflux.html";
        map.couponOpenConfig = new TemplateConfig();
        map.couponInfoConfig = new TemplateConfig();
        AdConfig.applyConfig(new JSONObject().put("templateConfigMap", map.toJson()));
        String response = KcompTestSupport.response(KcompTestSupport.ad(90009001L, 81L, 5));
        try (KcompTestSupport.AdServer server = new KcompTestSupport.AdServer(response)) {
            UrlConfig.setBaseUrl(server.baseUrl());
            final RewardPage page = RewardPage.show(activity, rewardAd(80L, true), new KcompJobsTest.RecordingListener(new ArrayList<>()));
            KcompTestSupport.waitFor(() -> reflux(page).getWebView().getUrl() != null);
            assertEquals("http://127.0.0.1:9/reflux.html", reflux(page).getWebView().getUrl());
            ShadowLooper.idleMainLooper();
            assertEquals(0, reflux(page).getNativeView().getChildCount());
            ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(1, reflux(page).getNativeView().getChildCount());
            assertFalse(reflux(page).isWebViewShown());
        } finally {
            UrlConfig.setBaseUrl("");
            AdConfig.applyConfig(new JSONObject().put("templateConfigMap", new JSONObject()));
        }
    }

    @Test
    public void withNoListenerTheBackWhileTheRefluxShowsClosesThePage() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        String response = KcompTestSupport.response(KcompTestSupport.ad(90009001L, 76L, 5));
        try (KcompTestSupport.AdServer server = new KcompTestSupport.AdServer(response)) {
            UrlConfig.setBaseUrl(server.baseUrl());
            final RewardPage page = RewardPage.show(activity, rewardAd(75L, true), null);
            KcompTestSupport.waitFor(() -> reflux(page).getNativeView().getChildCount() == 1);
            page.onBackPressed(null);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, reflux(page).getVisibility());
            page.onBackPressed(null);
            assertTrue(activity.isFinishing());
        } finally {
            UrlConfig.setBaseUrl("");
        }
    }

    @Test
    public void withTheSwitchOffBackLeavesThePageAtOnce() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, rewardAd(90L, false), new KcompJobsTest.RecordingListener(events));
        page.onBackPressed(null);
        assertEquals(View.GONE, reflux(page).getVisibility());
        assertTrue(events.contains("pageDismiss"));
    }

    @Test
    public void withNoListenerAndTheSwitchOffBackLeavesThePage() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        RewardPage page = RewardPage.show(activity, rewardAd(91L, false), null);
        page.onBackPressed(null);
        assertTrue(activity.isFinishing());
    }
}
