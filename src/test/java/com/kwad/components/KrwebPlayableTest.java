package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.kwad.components.ad.reward.RewardPage;
import com.kwad.components.ad.reward.kwai.RewardConfigItems;
import com.kwad.sdk.R;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        AdTemplate source = KcompTestSupport.ad(90009001L, creativeId, 5);
        AdInfo info = source.adInfoList.get(0);
        info.adMaterialInfo = new AdInfo.AdMaterialInfo();
        AdInfo.AdMaterialInfo.MaterialFeature video = new AdInfo.AdMaterialInfo.MaterialFeature();
        video.featureType = 1;
        video.materialUrl = "http://127.0.0.1/v.mp4";
        video.videoDuration = 10;
        info.adMaterialInfo.materialFeatureList.add(video);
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
}
