package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.kwad.components.ad.reward.RewardPage;
import com.kwad.sdk.R;
import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.watch.AdWatchRecord;
import com.kwad.sdk.internal.api.SceneImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward page's aggregation end card: ads of the page's scene loaded from the ad server
 * stand-in, the card's web page, its expansion during the video and its collapse.
 */
@RunWith(RobolectricTestRunner.class)
public class KrewAggregationCardTest {

    private static AdTemplate pageAd(String cardUrl) {
        AdTemplate source = KcompTestSupport.videoAd(90009001L, 91L);
        AdInfo info = source.adInfoList.get(0);
        info.adRewardInfo.rewardTime = 5;
        info.adMatrixInfo = new AdMatrixInfo();
        info.adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
        info.adMatrixInfo.adDataV2.middleTKCardInfo = new AdMatrixInfo.MiddleTKCardInfo();
        info.adMatrixInfo.adDataV2.middleTKCardInfo.templateId = "middle-card";
        info.adMatrixInfo.styles = new AdMatrixInfo.Styles();
        AdMatrixInfo.MatrixTemplate template = new AdMatrixInfo.MatrixTemplate();
        template.templateId = "middle-card";
        template.templateUrl = cardUrl;
        info.adMatrixInfo.styles.templateList.add(template);
        return KcompTestSupport.parsed(source);
    }

    private static AdTemplate cardAd() {
        AdTemplate source = KcompTestSupport.ad(90009001L, 92L, 7);
        AdInfo info = source.adInfoList.get(0);
        info.adMatrixInfo = new AdMatrixInfo();
        info.adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
        info.adMatrixInfo.adDataV2.aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
        info.adMatrixInfo.adDataV2.aggregationCardInfo.maxTimesPerDay = 3;
        info.adMatrixInfo.adDataV2.aggregationCardInfo.intervalTime = 60;
        AdMatrixInfo.TemplateData timing = new AdMatrixInfo.TemplateData();
        timing.templateDelayTime = 2000;
        timing.templateShowTime = 3000;
        info.adMatrixInfo.adDataV2.templateDataList.add(timing);
        return source;
    }

    @Test
    public void aggregationCardExpandsDuringTheVideoAndCollapsesAfterItsTime() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        try (KcompTestSupport.AdServer server = new KcompTestSupport.AdServer(KcompTestSupport.response(cardAd()))) {
            UrlConfig.setBaseUrl(server.baseUrl());
            AdTemplate ad = pageAd(server.baseUrl() + "/middle-card.html");
            ad.mAdScene = new SceneImpl();
            List<String> events = new ArrayList<>();
            RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(events));
            FrameLayout container = page.rootView.findViewById(R.id.ksad_middle_end_card_webview_container);
            KcompTestSupport.waitFor(() -> container.getChildCount() == 1);
            assertEquals(1, server.hits.get());
            WebView card = (WebView) container.getChildAt(0);
            assertEquals(server.baseUrl() + "/middle-card.html", shadowOf(card).getLastLoadedUrl());
            // the card's page reaches its bridge under the bridge's name
            assertNotNull(shadowOf(card).getJavascriptInterface("AdBridge"));
            assertNotNull(page.context.endCardHandler);
            // the card is not shown before its page is ready
            page.context.videoPlayer.setPlayPosition(1000);
            shadowOf(card).getWebViewClient().onPageCommitVisible(card, server.baseUrl() + "/middle-card.html");
            assertTrue(page.context.pageReady);
            View middle = page.rootView.findViewById(R.id.ksad_middle_end_card);
            page.context.videoPlayer.setPlayPosition(2500);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) middle.getLayoutParams();
            assertTrue(params.height > 0);
            assertEquals(-params.height, params.bottomMargin);
            assertTrue(page.context.endCardHandler.isEndCardReady());
            // after its show time the card collapses: its end is recorded as watched
            page.context.videoPlayer.setPlayPosition(5500);
            assertTrue(!page.context.endCardHandler.isEndCardReady());
            assertEquals(1, AdWatchRecord.getValidRecords().size());
            page.destroy();
        } finally {
            UrlConfig.setBaseUrl("");
        }
    }

    @Test
    public void noAggregationCardIsLoadedOnceTodaysCardsPassTheDailyMaximum() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        for (int i = 0; i < 31; i++) {
            AdTemplate watched = KcompTestSupport.ad(90009001L, 200L + i, 1);
            watched.adStyle = 15;
            AdWatchRecord.markWatched(watched);
        }
        assertEquals(31, AdWatchRecord.listAdsOfStyle(15).get(0).count);
        try (KcompTestSupport.AdServer server = new KcompTestSupport.AdServer(KcompTestSupport.response(cardAd()))) {
            UrlConfig.setBaseUrl(server.baseUrl());
            AdTemplate ad = pageAd(server.baseUrl() + "/middle-card.html");
            ad.mAdScene = new SceneImpl();
            RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(new ArrayList<>()));
            // the page's other parts may ask the server too; the end card's load would fill its container
            FrameLayout container = page.rootView.findViewById(R.id.ksad_middle_end_card_webview_container);
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertEquals(0, container.getChildCount());
            assertEquals(null, page.context.endCardHandler);
            page.destroy();
        } finally {
            UrlConfig.setBaseUrl("");
        }
    }
}
