package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPage;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The install card of an app ad's reward page, over the home screen the program reaches. */
@RunWith(RobolectricTestRunner.class)
public class Kapk2InstallCardTest {

    @Test
    public void appAdPlayedToTheEndShowsTheInstallCardWhoseButtonClicksThePage() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.videoAd(90009002L, 81L);
        AdInfo info = source.adInfoList.get(0);
        info.adBaseInfo.adOperationType = 1;
        info.adBaseInfo.adActionDescription = "Install now";
        info.adBaseInfo.appScore = 40;
        info.adBaseInfo.openAppLabel = "Open";
        info.adBaseInfo.appPackageName = "com.example.app81";
        info.adRewardInfo.rewardTime = 5;
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, KcompTestSupport.parsed(source), new KcompJobsTest.RecordingListener(events));
        assertNull(page.rootView.findViewById(R.id.ksad_reward_apk_info_card_root));
        page.context.videoPlayer.setPlayPosition(10000);
        ShadowLooper.idleMainLooper();
        View card = page.rootView.findViewById(R.id.ksad_reward_apk_info_card_root);
        assertNotNull(card);
        assertEquals("App 81", ((TextView) card.findViewById(R.id.ksad_reward_apk_info_name)).getText().toString());
        assertEquals("Ad 81", ((TextView) card.findViewById(R.id.ksad_reward_apk_info_desc_2)).getText().toString());
        TextView start = card.findViewById(R.id.ksad_reward_apk_info_install_start);
        assertEquals("Install now", start.getText().toString());
        // the action line counts the page's reward delay
        assertTrue(((TextView) card.findViewById(R.id.ksad_reward_apk_info_install_action)).getText().toString().contains("15"));
        // the app's download state reaches the button
        page.context.mApkDownloadHelper.setDownloadStatus(ApkDownloadHelper.STATUS_INSTALLED);
        assertEquals("Open", start.getText().toString());
        assertFalse(events.contains("click"));
        start.performClick();
        assertTrue(events.contains("click"));
        page.destroy();
    }
}
