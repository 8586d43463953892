package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPage;
import com.kwad.components.ad.reward.apkinfo.RewardDialogFragment;
import com.kwad.components.ad.reward.presenter.RewardPresenterHelper;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward page's leave dialogs and live cards, on ads parsed by the converters over the home
 * screen the program reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class KapkRewardCardsTest {

    private static AdTemplate rewardAd(long creativeId, boolean live) {
        AdTemplate source = KcompTestSupport.videoAd(90009001L, creativeId);
        AdInfo info = source.adInfoList.get(0);
        info.adRewardInfo.rewardTime = 5;
        if (live) {
            info.adBaseInfo.itemType = 1;
            info.adBaseInfo.campaignType = 14;
            info.adBaseInfo.universeLiveType = 1;
            info.adBaseInfo.viewCount = 321;
            info.advertiserInfo = new AdInfo.AdvertiserInfo();
            info.advertiserInfo.userId = 77L;
            info.advertiserInfo.rawUserName = "Live Host";
            info.advertiserInfo.brief = "Live tonight";
            info.advertiserInfo.fansCount = 12;
        }
        return KcompTestSupport.parsed(source);
    }

    private static View dialogView(Activity activity, int id) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(RewardDialogFragment.class.getName());
        return fragment == null || fragment.getDialog() == null ? null : fragment.getDialog().findViewById(id);
    }

    @Test
    public void theTimedCloseDialogGoesQuietlyWhenItsActivityIsRecreated() {
        KcompTestSupport.startProgramAtHome();
        org.robolectric.android.controller.ActivityController<Activity> controller =
                org.robolectric.Robolectric.buildActivity(Activity.class).setup();
        RewardPage page = RewardPage.show(controller.get(), rewardAd(73L, false), new KcompJobsTest.RecordingListener(new ArrayList<>()));
        page.context.videoPlayer.setPlayPosition(2000);
        RewardPresenterHelper.handlePlayEnd(page.context, false, null);
        ShadowLooper.idleMainLooper();
        assertNotNull(dialogView(controller.get(), R.id.ksad_reward_time_close_dialog_title));
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getFragmentManager().findFragmentByTag(RewardDialogFragment.class.getName()));
    }

    @Test
    public void skippingBeforeTheRewardAsksInTheTimedCloseDialogAndDenyClosesThePage() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, rewardAd(71L, false), new KcompJobsTest.RecordingListener(events));
        assertNull(page.rootView.findViewById(R.id.ksad_reward_live_subscribe_root));
        page.context.videoPlayer.setPlayPosition(2000);
        RewardPresenterHelper.handlePlayEnd(page.context, false, null);
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) dialogView(activity, R.id.ksad_reward_time_close_dialog_title);
        assertEquals("App 71", title.getText().toString());
        // the tip wraps (2-char prefix, 8-char suffix) the seconds the reward still needs: 5 s - 2 s
        String tips = ((TextView) dialogView(activity, R.id.ksad_reward_time_close_dialog_play_time_tips)).getText().toString();
        assertEquals(tips, "3", tips.substring(2, tips.length() - 8));
        assertEquals(VideoPlayController.STATE_PAUSED, page.context.videoPlayer.getState());
        assertTrue(page.context.isDialogShowing());
        // keep watching: the dialog goes and the video plays on
        dialogView(activity, R.id.ksad_reward_time_close_dialog_btn_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialogView(activity, R.id.ksad_reward_time_close_dialog_btn_continue));
        assertEquals(VideoPlayController.STATE_PLAYING, page.context.videoPlayer.getState());
        // asked again, deny closes the page without the reward
        RewardPresenterHelper.handlePlayEnd(page.context, false, null);
        ShadowLooper.idleMainLooper();
        dialogView(activity, R.id.ksad_reward_time_close_dialog_btn_deny).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(events.contains("rewardVerify"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSkipButtonAsksInTheLeaveDialogBeforeTheRewardAndGoesToTheEndCardWithTheRewardAfter() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.videoAd(90009001L, 74L);
        source.adInfoList.get(0).adRewardInfo.rewardTime = 5;
        source.adInfoList.get(0).adRewardInfo.skipShowTime = 1;
        source.adInfoList.get(0).adRewardInfo.rewardVideoEndCardSwitch = true;
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, KcompTestSupport.parsed(source), new KcompJobsTest.RecordingListener(events));
        View skip = page.rootView.findViewById(R.id.ksad_reward_skip_btn);
        assertEquals(View.GONE, skip.getVisibility());
        page.context.videoPlayer.setPlayPosition(2000);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(dialogView(activity, R.id.ksad_reward_time_close_dialog_title));
        dialogView(activity, R.id.ksad_reward_time_close_dialog_btn_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(events.contains("rewardVerify"));
        // past the reward time the skip ends the play: the reward, then the end card
        page.context.videoPlayer.setPlayPosition(6000);
        skip.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("rewardVerify"));
        assertTrue(page.context.endCardShown);
        assertEquals(View.GONE, skip.getVisibility());
        assertFalse(activity.isFinishing());
        page.destroy();
    }

    @Test
    public void backOnTheLeaveDialogClosesThePageWithoutTheDenyReport() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, rewardAd(73L, false), new KcompJobsTest.RecordingListener(events));
        page.context.videoPlayer.setPlayPosition(2000);
        RewardPresenterHelper.handlePlayEnd(page.context, false, null);
        ShadowLooper.idleMainLooper();
        ReportHelper.clearRecords();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(RewardDialogFragment.class.getName());
        fragment.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        for (ReportHelper.Record record : ReportHelper.getRecords()) {
            assertFalse("reportAction".equals(record.kind) && Integer.valueOf(151).equals(record.values[0]));
        }
        assertFalse(page.context.isDialogShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveAdShowsItsSubscribeCardThenTheLiveEndCardAndAsksInTheLiveDialog() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, rewardAd(72L, true), new KcompJobsTest.RecordingListener(events));
        View card = page.rootView.findViewById(R.id.ksad_reward_live_subscribe_root);
        assertNotNull(card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Live Host", ((TextView) card.findViewById(R.id.ksad_reward_live_subscribe_name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ksad_reward_live_subscribe_follower_area).getVisibility());
        assertTrue(((TextView) card.findViewById(R.id.ksad_reward_live_subscribe_count)).getText().toString().contains("12"));
        card.findViewById(R.id.ksad_reward_live_subscribe_btn_follow).performClick();
        assertTrue(events.contains("click"));
        // leaving early asks in the live dialog; its close button keeps watching
        page.context.videoPlayer.setPlayPosition(2000);
        RewardPresenterHelper.handlePlayEnd(page.context, false, null);
        ShadowLooper.idleMainLooper();
        assertNotNull(dialogView(activity, R.id.ksad_live_subscribe_dialog_content));
        dialogView(activity, R.id.ksad_live_subscribe_dialog_btn_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(VideoPlayController.STATE_PLAYING, page.context.videoPlayer.getState());
        // the live runs to its end: the end card replaces the subscribe card
        page.context.videoPlayer.setPlayPosition(10000);
        View endPage = page.rootView.findViewById(R.id.ksad_live_end_page_layout_root);
        assertNotNull(endPage);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("321", ((TextView) endPage.findViewById(R.id.ksad_live_end_detail_watch_person_count)).getText().toString());
        assertEquals("00:10", ((TextView) endPage.findViewById(R.id.ksad_live_end_detail_watch_time)).getText().toString());
        assertEquals("Live Host", ((TextView) endPage.findViewById(R.id.ksad_author_name_txt)).getText().toString());
        page.destroy();
    }

    @Test
    public void anAppAdOfferingAnotherAdShowsItsInstallCardAtThePlayEnd() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.videoAd(90009001L, 78L);
        source.adInfoList.get(0).adBaseInfo.adOperationType = 1;
        AdTemplate ad = KcompTestSupport.parsed(source);
        ad.mPlayAgain = KcompTestSupport.parsed(KcompTestSupport.videoAd(90009001L, 79L));
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(new ArrayList<>()));
        page.context.videoPlayer.setPlayPosition(10000);
        ShadowLooper.idleMainLooper();
        assertTrue(page.context.endCardShown);
        assertNotNull(page.rootView.findViewById(R.id.ksad_reward_apk_info_card_root));
        page.destroy();
    }
}
