package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.fullscreen.FullscreenPage;
import com.kwad.components.ad.reward.presenter.VideoPresenter;
import com.kwad.components.core.page.SimpleWebViewActivity;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.mvp.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen video page (FullscreenPage and its FullscreenPresenter tree) on ads parsed by
 * the converters, over the home screen the program reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenPageTest {

    private static AdTemplate videoAd(long creativeId) {
        AdTemplate source = KcompTestSupport.videoAd(90009002L, creativeId);
        AdInfo info = source.adInfoList.get(0);
        info.adBaseInfo.adActionDescription = "Open now";
        info.adBaseInfo.productName = "Product " + creativeId;
        info.adBaseInfo.enableSkipAd = 1;
        return source;
    }

    @Test
    public void fullscreenVideoCountsDownSkipsToItsEndPageAndCloses() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = videoAd(71L);
        source.adInfoList.get(0).adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        source.adInfoList.get(0).adStyleConfInfo.fullScreenSkipShowTime = 3;
        AdTemplate ad = KcompTestSupport.parsed(source);
        List<String> events = new ArrayList<>();
        FullscreenPage page = FullscreenPage.show(activity, ad, new KcompJobsTest.RecordingListener(events));
        View root = page.rootView;
        assertEquals("10", ((TextView) root.findViewById(R.id.ksad_video_count_down)).getText().toString());
        assertEquals("Product 71", ((TextView) root.findViewById(R.id.ksad_ad_info_name)).getText().toString());
        View skip = root.findViewById(R.id.ksad_fullscreen_skip_btn);
        page.context.videoPlayer.setPlayPosition(2000);
        assertEquals("8", ((TextView) root.findViewById(R.id.ksad_video_count_down)).getText().toString());
        assertEquals(View.GONE, skip.getVisibility());
        page.context.videoPlayer.setPlayPosition(3000);
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        assertTrue(events.contains("skipped"));
        assertTrue(page.context.endCardShown);
        assertTrue(page.rootPresenter.isPlayEndPresenterShown());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ksad_play_end_page).getVisibility());
        assertEquals("Open now", ((TextView) root.findViewById(R.id.ksad_play_end_action_btn)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.ksad_ad_info_card).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ksad_play_end_top_toolbar).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ksad_play_detail_top_toolbar).getVisibility());

        root.findViewById(R.id.ksad_end_toolbar_close).performClick();
        assertTrue(events.contains("pageClose"));
        assertTrue(activity.isFinishing());
        page.destroy();
    }

    @Test
    public void templateEndCardAddsTheNativePartsOnlyWhenItsCardIsHidden() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = videoAd(72L);
        AdMatrixInfo matrix = new AdMatrixInfo();
        matrix.adDataV2 = new AdMatrixInfo.AdDataV2();
        matrix.adDataV2.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
        matrix.adDataV2.fullScreenInfo.templateId = "fullscreen-card-72";
        source.adInfoList.get(0).adMatrixInfo = matrix;
        AdTemplate ad = KcompTestSupport.parsed(source);
        FullscreenPage page = FullscreenPage.show(activity, ad, new KcompJobsTest.RecordingListener(new ArrayList<>()));
        assertEquals(0, countVideoPresenters(page.rootPresenter));
        WebViewCache.getInstance().notifyTemplateHidden("another-card");
        assertEquals(0, countVideoPresenters(page.rootPresenter));
        WebViewCache.getInstance().notifyTemplateHidden("fullscreen-card-72");
        assertEquals(1, countVideoPresenters(page.rootPresenter));
        // a second message adds nothing more
        WebViewCache.getInstance().notifyTemplateHidden("fullscreen-card-72");
        assertEquals(1, countVideoPresenters(page.rootPresenter));
        // the video now ends the play; the template card stays the end card
        page.context.videoPlayer.setPlayPosition(10000);
        assertTrue(page.context.endCardShown);
        assertEquals(View.GONE, page.rootView.findViewById(R.id.ksad_play_end_page).getVisibility());
        page.destroy();
    }

    @Test
    public void adWithItsLandingPageOpensThePageInsteadOfConverting() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = videoAd(73L);
        source.adInfoList.get(0).fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        source.adInfoList.get(0).fullScreenVideoInfo.showLandingPage = 1;
        source.adInfoList.get(0).adConversionInfo.h5Url = "http://127.0.0.1/landing-73";
        AdTemplate ad = KcompTestSupport.parsed(source);
        List<String> events = new ArrayList<>();
        FullscreenPage page = FullscreenPage.show(activity, ad, new KcompJobsTest.RecordingListener(events));
        ShadowActivity shadow = Shadows.shadowOf(activity);
        while (shadow.getNextStartedActivity() != null) {
            // activities the program started before the page
        }
        page.rootView.findViewById(R.id.ksad_ad_info_card).performClick();
        assertTrue(events.contains("click"));
        Intent landing = shadow.getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://127.0.0.1/landing-73", landing.getStringExtra(SimpleWebViewActivity.KEY_URL));
        page.destroy();
    }

    private static int countVideoPresenters(Presenter root) {
        int count = 0;
        for (Presenter child : root.getChildPresenters()) {
            if (child instanceof VideoPresenter) {
                count++;
            }
        }
        return count;
    }
}
