package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.kwad.components.ad.reward.RewardPage;
import com.kwad.components.ad.reward.RewardPresenterManager;
import com.kwad.components.ad.reward.kwai.RewardConfigItems;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.template.callback.WebViewCallback;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.sdk.R;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward page of a playable ad (parsed by the converters) over the home screen the program
 * reaches: its playable page, the pendant leading to it, its web parts.
 */
@RunWith(RobolectricTestRunner.class)
public class KrwebPlayableTest {

    /** A 10 s video ad whose playable page is at the given URL. */
    static AdTemplate playableAd(long creativeId, String playableUrl) {
        AdTemplate source = KcompTestSupport.videoAd(90009001L, creativeId);
        AdInfo info = source.adInfoList.get(0);
        info.adRewardInfo.rewardTime = 5;
        info.adConversionInfo.playableUrl = playableUrl;
        info.adConversionInfo.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        return KcompTestSupport.parsed(source);
    }

    static void playableConfig(boolean on) throws Exception {
        JSONObject config = new JSONObject();
        config.put(RewardConfigItems.intConfigZero.getKey(), on ? 1 : 0);
        config.put(RewardConfigItems.boolConfigFalseB.getKey(), on);
        config.put(RewardConfigItems.floatConfigZero.getKey(), on ? 0.5 : 0);
        AdConfig.applyConfig(config);
    }

    static List<ReportHelper.Record> records(String kind) {
        List<ReportHelper.Record> found = new ArrayList<>();
        for (ReportHelper.Record record : ReportHelper.getRecords()) {
            if (kind.equals(record.kind)) {
                found.add(record);
            }
        }
        return found;
    }

    @After
    public void resetConfig() throws Exception {
        playableConfig(false);
    }

    @Test
    public void playablePendantShowsHalfwayAndLeadsToThePlayable() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        playableConfig(true);
        AdTemplate ad = playableAd(71L, "http://127.0.0.1/play.html");
        final List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(events));
        View tips = page.rootView.findViewById(R.id.ksad_playable_pre_tips_root);
        assertEquals(View.GONE, tips.getVisibility());
        page.context.videoPlayer.setPlayPosition(3000);
        assertEquals(View.GONE, tips.getVisibility());
        ReportHelper.clearRecords();
        page.context.videoPlayer.setPlayPosition(6000);
        assertEquals(View.VISIBLE, tips.getVisibility());
        List<ReportHelper.Record> shown = records("reportElementShow");
        assertEquals(1, shown.size());
        assertEquals(6000L, ((ReportEventBuilder) shown.get(0).values[1]).playDuration);
        // once shown it is not reported again
        page.context.videoPlayer.setPlayPosition(7000);
        assertEquals(1, records("reportElementShow").size());
        tips.performClick();
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(1, records("reportElementClick").size());
        // gone for good once tapped
        page.context.videoPlayer.setPlayPosition(8000);
        assertEquals(View.GONE, tips.getVisibility());
        page.destroy();
    }

    @Test
    public void adWithoutPlayableGetsNoPendant() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        playableConfig(true);
        AdTemplate ad = playableAd(72L, "");
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(new ArrayList<>()));
        page.context.videoPlayer.setPlayPosition(9000);
        assertTrue(page.rootView.findViewById(R.id.ksad_playable_pre_tips_stub) != null);
        assertFalse(page.rootView.findViewById(R.id.ksad_playable_pre_tips_root) != null);
        page.destroy();
    }

    @Test
    public void backWithAnExtraRewardOpenShowsTheRewardPromptOnce() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.videoAd(90009001L, 73L);
        AdInfo info = source.adInfoList.get(0);
        info.adRewardInfo.rewardTime = 5;
        info.adBaseInfo.extraClickReward = true;
        AdTemplate ad = KcompTestSupport.parsed(source);
        final List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(events));
        page.context.videoPlayer.setPlayPosition(2000);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        page.onBackPressed(null);
        ShadowLooper.idleMainLooper();
        // the prompt came instead of the close; with no template engine it closed itself again
        assertFalse(activity.isFinishing());
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(before, prompt);
        assertFalse(prompt.isShowing());
        page.onBackPressed(null);
        assertTrue(activity.isFinishing());
        page.destroy();
    }

    @Test
    public void templateActionBarShowsForItsListenersAndHidesWhenItsPageFails() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.ad(90009001L, 74L, 5);
        AdInfo info = source.adInfoList.get(0);
        info.adMatrixInfo = new AdMatrixInfo();
        info.adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
        info.adMatrixInfo.adDataV2.actionBarTKInfo = new AdMatrixInfo.ActionBarTKInfo();
        info.adMatrixInfo.adDataV2.actionBarTKInfo.templateId = "bar-1";
        AdTemplate ad = KcompTestSupport.parsed(source);
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(new ArrayList<>()));
        View bottom = page.rootView.findViewById(R.id.ksad_js_bottom);
        assertTrue(page.context.hasJsActionBar());
        // the native play bar gives way to the template bar
        assertEquals(View.GONE, page.rootView.findViewById(R.id.ksad_video_play_bar_h5).getVisibility());
        final List<Object> shown = new ArrayList<>();
        page.context.actionBarControl.addActionBarShowListener((result, view) -> {
            shown.add(result);
            shown.add(view);
        });
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(RewardActionBarControl.ShowActionBarResult.TK, shown.get(0));
        assertEquals(bottom, shown.get(1));
        final List<String> hidden = new ArrayList<>();
        WebViewCallback hub = new WebViewCallback() {
            @Override
            public void onTemplateHidden(String templateId) {
                hidden.add(templateId);
            }
        };
        WebViewCache.getInstance().register(hub);
        View middle = page.rootView.findViewById(R.id.ksad_js_middle);
        assertEquals(View.VISIBLE, middle.getVisibility());
        try {
            // no template engine here: the pages fail, the bar and the middle card go
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, bottom.getVisibility());
            assertEquals(View.GONE, middle.getVisibility());
            assertEquals(2, hidden.size());
            assertTrue(hidden.contains("bar-1"));
        } finally {
            WebViewCache.getInstance().unregister(hub);
        }
        page.destroy();
    }

    @Test
    public void playablePageOpensOnlyOnceLoadedAndClosesAgain() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        playableConfig(true);
        AdTemplate ad = playableAd(75L, "http://127.0.0.1/play.html");
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(new ArrayList<>()));
        android.webkit.WebView playable = page.rootView.findViewById(R.id.ksad_playable_webview);
        assertEquals("http://127.0.0.1/play.html", Shadows.shadowOf(playable).getLastLoadedUrl());
        // still loading: a request from the action bar is answered "not ready"
        final List<String> answers = new ArrayList<>();
        RewardPresenterManager.getInstance().showPlayable(PlayableSource.ACTIONBAR_CLICK, () -> answers.add("notReady"));
        assertEquals(1, answers.size());
        assertEquals(View.INVISIBLE, playable.getVisibility());
        Shadows.shadowOf(playable).getWebViewClient().onPageFinished(playable, "http://127.0.0.1/play.html");
        RewardPresenterManager.getInstance().showPlayable(PlayableSource.ACTIONBAR_CLICK, () -> answers.add("notReady"));
        assertEquals(1, answers.size());
        assertEquals(View.VISIBLE, playable.getVisibility());
        assertEquals(PlayableSource.ACTIONBAR_CLICK, page.context.getPlayableSource());
        assertTrue(page.context.isPlayableShowing());
        RewardPresenterManager.getInstance().closePlayable();
        assertEquals(View.INVISIBLE, playable.getVisibility());
        assertNull(page.context.getPlayableSource());
        page.destroy();
        // the page is gone: requests reach nobody
        RewardPresenterManager.getInstance().showPlayable(PlayableSource.ACTIONBAR_CLICK, () -> answers.add("notReady"));
        assertEquals(1, answers.size());
    }

    @Test
    public void playableEndCardComesWithTheEndOfTheVideo() throws Exception {
        Activity activity = KcompTestSupport.startProgramAtHome();
        playableConfig(true);
        AdTemplate ad = playableAd(76L, "http://127.0.0.1/play.html");
        final List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(events));
        View card = page.rootView.findViewById(R.id.ksad_playabale_end_card);
        android.webkit.WebView cardPage = page.rootView.findViewById(R.id.ksad_right_area_webview);
        assertEquals(View.GONE, card.getVisibility());
        page.context.videoPlayer.setPlayPosition(10000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertFalse(((android.widget.TextView) card.findViewById(R.id.ksad_ad_endcard_appname)).getText().toString().isEmpty());
        assertEquals("http://127.0.0.1/play.html", Shadows.shadowOf(cardPage).getLastLoadedUrl());
        assertNotNull(Shadows.shadowOf(cardPage).getJavascriptInterface("AdBridge"));
        // the playable is still loading: its button says so and reports the tap
        ReportHelper.clearRecords();
        card.findViewById(R.id.ksad_ad_btn_title).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.ksad_playable_not_ready), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(67), records("report").get(0).values[0]);
        card.findViewById(R.id.ksad_ad_endcard_appname).performClick();
        assertTrue(events.contains("click"));
        page.destroy();
    }
}
