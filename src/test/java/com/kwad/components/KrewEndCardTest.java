package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPage;
import com.kwad.components.ad.reward.RewardPresenterManager;
import com.kwad.components.ad.reward.listener.PageLifecycleListener;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward page's end card (call button, close button) on an ad parsed by the converters,
 * over the home screen the program reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class KrewEndCardTest {

    private static AdTemplate videoAd(long creativeId) {
        AdTemplate source = KcompTestSupport.videoAd(90009001L, creativeId);
        AdInfo info = source.adInfoList.get(0);
        info.adRewardInfo.rewardTime = 5;
        info.adBaseInfo.adActionDescription = "Install now";
        info.adConversionInfo.h5Url = "http://127.0.0.1/landing";
        return KcompTestSupport.parsed(source);
    }

    @Test
    public void endCardShowsItsButtonsAtThePlayEndAndItsCloseEndsThePage() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate ad = videoAd(81L);
        assertEquals("Install now", ad.adInfoList.get(0).adBaseInfo.adActionDescription);
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(events));
        View close = page.rootView.findViewById(R.id.ksad_end_close_btn);
        TextView call = page.rootView.findViewById(R.id.ksad_end_right_call_btn);
        assertEquals(View.GONE, close.getVisibility());
        page.context.videoPlayer.setPlayPosition(10000);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.VISIBLE, call.getVisibility());
        assertEquals("Install now", call.getText().toString());
        // the call button opens the ad through the click dispatcher, which tells the app
        call.performClick();
        assertTrue(events.contains("click"));
        close.performClick();
        assertTrue(events.contains("rewardVerify"));
        assertTrue(events.contains("pageDismiss"));
        assertTrue(activity.isFinishing());
        page.destroy();
    }

    @Test
    public void closeOverAPlayableClosesOnlyThePlayable() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, videoAd(82L), new KcompJobsTest.RecordingListener(events));
        final List<String> requests = new ArrayList<>();
        PageLifecycleListener playable = new PageLifecycleListener() {
            @Override
            public void onClosePlayable() {
                requests.add("close");
            }
        };
        RewardPresenterManager.getInstance().addListener(playable);
        page.context.videoPlayer.setPlayPosition(10000);
        page.context.setPlayableSource(PlayableSource.ACTIONBAR_CLICK);
        page.rootView.findViewById(R.id.ksad_end_close_btn).performClick();
        RewardPresenterManager.getInstance().removeListener(playable);
        assertEquals(1, requests.size());
        assertFalse(events.contains("pageDismiss"));
        assertFalse(activity.isFinishing());
        page.destroy();
    }
}
