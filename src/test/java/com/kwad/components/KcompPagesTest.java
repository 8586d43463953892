package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.ad.interstitial.c.InterstitialPage;
import com.kwad.components.ad.splashscreen.SplashContext;
import com.kwad.components.ad.splashscreen.SplashPage;
import com.kwad.components.ad.splashscreen.page.SplashRotatePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.AppDriver;

/**
 * The presenter trees of the splash and the interstitial, run on ads parsed by the converters
 * over the home screen the program reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class KcompPagesTest {

    private static Activity home() {
        return KcompTestSupport.startProgramAtHome();
    }

    @Test
    public void splashRotatePromptShowsTheAdAndConvertsOnRotation() {
        Activity activity = home();
        AdTemplate source = KcompTestSupport.ad(4000000042L, 31L, 5);
        source.adInfoList.get(0).adConversionInfo.h5Url = "http://127.0.0.1:1/landing.html";
        AdTemplate ad = KcompTestSupport.parsed(source);
        AdMatrixInfo matrix = new AdMatrixInfo();
        matrix.adDataV2 = new AdMatrixInfo.AdDataV2();
        matrix.adDataV2.splashInfo = new AdMatrixInfo.SplashInfo();
        matrix.adDataV2.splashInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        AdMatrixInfo.RotateInfo rotate = new AdMatrixInfo.RotateInfo();
        rotate.title = "Turn the phone";
        rotate.subTitle = "to open the ad";
        matrix.adDataV2.splashInfo.interactionInfo.rotateInfo = rotate;
        ad.adInfoList.get(0).adMatrixInfo = matrix;
        final List<String> events = new ArrayList<>();
        ReportHelper.clearRecords();
        ViewGroup content = activity.findViewById(android.R.id.content);
        SplashPage page = SplashPage.show(content, ad, new SplashContext.SplashListener() {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdShowEnd() { events.add("end"); }
        });
        ShadowLooper.idleMainLooper();
        TextView title = page.rootView.findViewById(R.id.ksad_rotate_text);
        assertNotNull(title);
        assertEquals("Turn the phone", title.getText().toString());
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.ksad_rotate_view).getVisibility());
        assertEquals("reportEvent", ReportHelper.getRecords().get(0).kind);
        SplashRotatePresenter rotatePresenter = (SplashRotatePresenter) page.rootPresenter.getChildPresenters().get(0);
        rotatePresenter.finishRotate("x:45");
        assertEquals(1, page.context.getConvertCount());
        assertTrue(events.contains("clicked"));
        // the rotation opens the ad's page
        assertEquals(com.kwad.components.core.page.SimpleWebViewActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page.dismiss();
        assertTrue(events.contains("end"));
        // a hidden splash does not convert a late rotation
        rotatePresenter.finishRotate("x:45");
        assertEquals(1, page.context.getConvertCount());
    }

    @Test
    public void interstitialClosesItselfWhenItsCountdownEnds() {
        Activity activity = home();
        AdTemplate source = KcompTestSupport.ad(4000000276L, 41L, 5);
        source.adInfoList.get(0).adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        source.adInfoList.get(0).adInsertScreenInfo.autoCloseTime = 3;
        AdTemplate ad = KcompTestSupport.parsed(source);
        assertEquals(3, ad.adInfoList.get(0).adInsertScreenInfo.autoCloseTime);
        final List<String> events = new ArrayList<>();
        InterstitialPage page = InterstitialPage.show(activity, ad, new KsInterstitialAd.AdInteractionListener() {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onPageDismiss() { events.add("dismiss"); }
            @Override public void onVideoPlayEnd() { }
            @Override public void onVideoPlayStart() { }
            @Override public void onSkippedAd() { }
        });
        assertTrue(page.context.dialog.isShowing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("3", page.context.interstitialView.getCountdownText().toString());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("2", page.context.interstitialView.getCountdownText().toString());
        assertFalse(events.contains("closed"));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(page.context.isClosed());
        assertFalse(page.context.dialog.isShowing());
        assertTrue(events.contains("closed"));
    }

    @Test
    public void interstitialCountdownHoldsWhileItsLandingPageIsOpen() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        AdTemplate source = KcompTestSupport.ad(4000000276L, 43L, 5);
        source.adInfoList.get(0).adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        source.adInfoList.get(0).adInsertScreenInfo.autoCloseTime = 3;
        source.adInfoList.get(0).adBaseInfo.adOperationType = 2;
        source.adInfoList.get(0).adConversionInfo.h5Url = "http://127.0.0.1:1/landing.html";
        InterstitialPage page = InterstitialPage.show(driver.current(), KcompTestSupport.parsed(source), null);
        page.context.interstitialView.performClick();
        driver.settle();
        assertEquals(com.kwad.components.core.page.SimpleWebViewActivity.class, driver.current().getClass());
        driver.waitMillis(5500);
        assertTrue(page.context.dialog.isShowing());
        // back from the landing page: the countdown goes on and closes the card
        driver.back().waitMillis(3500);
        assertFalse(page.context.dialog.isShowing());
    }

    @Test
    public void videoInterstitialHoldsWhileItsLandingPageIsOpen() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        AdTemplate source = KcompTestSupport.videoAd(4000000276L, 44L);
        source.adInfoList.get(0).adMaterialInfo.materialType = 1;
        source.adInfoList.get(0).adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        source.adInfoList.get(0).adInsertScreenInfo.autoCloseTime = 3;
        source.adInfoList.get(0).adBaseInfo.adOperationType = 2;
        source.adInfoList.get(0).adConversionInfo.h5Url = "http://127.0.0.1:1/landing.html";
        InterstitialPage page = InterstitialPage.show(driver.current(), KcompTestSupport.parsed(source), null);
        page.context.interstitialView.performClick();
        driver.settle().waitMillis(5500);
        assertTrue(page.context.dialog.isShowing());
        // back from the landing page: the video plays on and its countdown closes the card
        driver.back().waitMillis(3500);
        assertFalse(page.context.dialog.isShowing());
    }

    @Test
    public void rewardPageTreeFollowsTheVideoAndVerifiesTheRewardOnBack() {
        Activity activity = home();
        AdTemplate source = KcompTestSupport.videoAd(90009001L, 61L);
        AdInfo info = source.adInfoList.get(0);
        info.adRewardInfo.rewardTime = 5;
        info.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        info.downloadSafeInfo.appName = "Reward App";
        info.downloadSafeInfo.appVersion = "2.1";
        AdTemplate ad = KcompTestSupport.parsed(source);
        final List<String> events = new ArrayList<>();
        com.kwad.components.ad.reward.RewardPage page = com.kwad.components.ad.reward.RewardPage.show(activity, ad,
                new KcompJobsTest.RecordingListener(events));
        assertEquals(10000L, page.context.totalDuration);
        TextView compliance = page.rootView.findViewById(R.id.ksad_compliance_view);
        assertEquals(View.VISIBLE, compliance.getVisibility());
        assertTrue(compliance.getText().toString().contains("Reward App"));
        page.context.videoPlayer.setPlayPosition(6000);
        assertEquals(6000L, page.context.playedDuration);
        page.onBackPressed(null);
        assertTrue(events.contains("rewardVerify"));
        assertTrue(events.contains("pageDismiss"));
        assertTrue(activity.isFinishing());
        page.destroy();
    }

    @Test
    public void rewardPageBackBeforeTheRewardTimeGivesNoReward() {
        Activity activity = home();
        AdTemplate source = KcompTestSupport.videoAd(90009001L, 62L);
        AdInfo info = source.adInfoList.get(0);
        info.adRewardInfo.rewardTime = 5;
        final List<String> events = new ArrayList<>();
        com.kwad.components.ad.reward.RewardPage page = com.kwad.components.ad.reward.RewardPage.show(activity,
                KcompTestSupport.parsed(source), new KcompJobsTest.RecordingListener(events));
        page.context.videoPlayer.setPlayPosition(2000);
        page.onBackPressed(null);
        assertFalse(events.contains("rewardVerify"));
        assertTrue(events.contains("pageDismiss"));
        // the video runs to its end: the play end reaches the page
        page.context.videoPlayer.setPlayPosition(10000);
        assertTrue(page.context.endCardShown);
    }

    /** A reward page for a video ad with a 5 s reward time and the end-card switch. */
    private static com.kwad.components.ad.reward.RewardPage endCardRewardPage(Activity activity, long id, List<String> events) {
        AdTemplate source = KcompTestSupport.videoAd(90009001L, id);
        source.adInfoList.get(0).adRewardInfo.rewardTime = 5;
        source.adInfoList.get(0).adRewardInfo.rewardVideoEndCardSwitch = true;
        return com.kwad.components.ad.reward.RewardPage.show(activity,
                KcompTestSupport.parsed(source), new KcompJobsTest.RecordingListener(events));
    }

    @Test
    public void rewardSentAtTheSkipToTheEndCardIsNotSentAgainOnBack() {
        Activity activity = home();
        final List<String> events = new ArrayList<>();
        com.kwad.components.ad.reward.RewardPage page = endCardRewardPage(activity, 64L, events);
        page.context.videoPlayer.setPlayPosition(6000);
        page.rootView.findViewById(R.id.ksad_reward_skip_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.context.endCardShown && page.context.mRewardVerifyCalled);
        page.onBackPressed(null);
        assertEquals(1, java.util.Collections.frequency(events, "rewardVerify"));
        assertTrue(activity.isFinishing());
        page.destroy();
    }

    @Test
    public void rewardDeniedAtAnEarlySkipIsNotGivenOnBackFromTheEndCard() {
        Activity activity = home();
        final List<String> events = new ArrayList<>();
        com.kwad.components.ad.reward.RewardPage page = endCardRewardPage(activity, 65L, events);
        page.context.videoPlayer.setPlayPosition(2000);
        page.rootView.findViewById(R.id.ksad_reward_skip_btn).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(
                com.kwad.components.ad.reward.apkinfo.RewardDialogFragment.class.getName()))
                .getDialog().findViewById(R.id.ksad_reward_time_close_dialog_btn_deny).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.context.endCardShown);
        page.onBackPressed(null);
        assertFalse(events.contains("rewardVerify"));
        assertTrue(activity.isFinishing());
        page.destroy();
    }

    @Test
    public void rewardTaskDoneBeforeTheRewardTimeIsRewardedAtTheSkip() {
        Activity activity = home();
        final List<String> events = new ArrayList<>();
        com.kwad.components.ad.reward.RewardPage page = endCardRewardPage(activity, 66L, events);
        page.context.videoPlayer.setPlayPosition(2000);
        page.context.rewardTaskDone = true;
        page.rootView.findViewById(R.id.ksad_reward_skip_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("rewardVerify"));
        assertEquals(2, page.context.getRewardReason());
        page.destroy();
    }

    @Test
    public void couponOfAProductAdShowsOverTheRewardPage() {
        Activity activity = home();
        AdTemplate source = KcompTestSupport.ad(90009001L, 63L, 5);
        AdInfo info = source.adInfoList.get(0);
        info.adProductInfo = new com.kwad.sdk.core.response.model.AdProductInfo();
        com.kwad.sdk.core.response.model.CouponInfo coupon = new com.kwad.sdk.core.response.model.CouponInfo();
        coupon.displayTitle = "Shop coupon";
        coupon.displayValue = "20";
        coupon.displayActionWords = "Take it";
        info.adProductInfo.couponList.add(coupon);
        AdTemplate ad = KcompTestSupport.parsed(source);
        assertEquals("Shop coupon", ad.adInfoList.get(0).adProductInfo.couponList.get(0).displayTitle);
        final List<String> events = new ArrayList<>();
        com.kwad.components.ad.reward.RewardPage page = com.kwad.components.ad.reward.RewardPage.show(activity, ad,
                new KcompJobsTest.RecordingListener(events));
        com.kwad.components.ad.reward.coupon.CouponPresenter couponPresenter = null;
        java.util.ArrayDeque<com.kwad.sdk.mvp.Presenter> parts = new java.util.ArrayDeque<>(page.rootPresenter.getChildPresenters());
        while (!parts.isEmpty()) {
            com.kwad.sdk.mvp.Presenter child = parts.poll();
            parts.addAll(child.getChildPresenters());
            if (child instanceof com.kwad.components.ad.reward.coupon.CouponPresenter) {
                couponPresenter = (com.kwad.components.ad.reward.coupon.CouponPresenter) child;
            }
        }
        ReportHelper.clearRecords();
        couponPresenter.showDialog();
        ShadowLooper.idleMainLooper();
        // the coupon flew in over the page (its shown report) and left again after its delay
        boolean shownReport = false;
        for (ReportHelper.Record record : ReportHelper.getRecords()) {
            shownReport |= "reportEvent".equals(record.kind) && Integer.valueOf(169).equals(record.values[0])
                    && record.adTemplate == ad;
        }
        assertTrue(shownReport);
        // a second call does not show it again
        ReportHelper.clearRecords();
        couponPresenter.showDialog();
        ShadowLooper.idleMainLooper();
        assertTrue(ReportHelper.getRecords().isEmpty());
        couponPresenter.onCouponClick();
        assertTrue(events.contains("click"));
    }

    @Test
    public void splashShakePromptConvertsOnAShake() {
        Activity activity = home();
        AdTemplate ad = KcompTestSupport.parsed(KcompTestSupport.ad(4000000042L, 32L, 5));
        ad.adInfoList.get(0).adBaseInfo.adActionDescription = "Shake to open";
        AdMatrixInfo matrix = new AdMatrixInfo();
        matrix.adDataV2 = new AdMatrixInfo.AdDataV2();
        matrix.adDataV2.splashInfo = new AdMatrixInfo.SplashInfo();
        matrix.adDataV2.splashInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        matrix.adDataV2.splashInfo.interactionInfo.shakeInfo = new AdMatrixInfo.ShakeInfo();
        matrix.adDataV2.splashInfo.interactionInfo.shakeInfo.acceleration = 8;
        ad.adInfoList.get(0).adMatrixInfo = matrix;
        final List<String> events = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        SplashPage page = SplashPage.show(content, ad, new SplashContext.SplashListener() {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdShowEnd() { events.add("end"); }
        });
        ShadowLooper.idleMainLooper();
        TextView action = page.rootView.findViewById(R.id.ksad_shake_action);
        assertEquals("Shake to open", action.getText().toString());
        com.kwad.components.ad.splashscreen.page.SplashShakePresenter shake =
                (com.kwad.components.ad.splashscreen.page.SplashShakePresenter) page.rootPresenter.getChildPresenters().get(0);
        shake.onShakeDetected(9.5);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, page.context.getConvertCount());
        assertTrue(events.contains("clicked"));
        page.dismiss();
    }

    @Test
    public void splashShakeAreaConvertsOnATapBesideTheShakeView() {
        Activity activity = home();
        AdTemplate ad = KcompTestSupport.parsed(KcompTestSupport.ad(4000000042L, 32L, 5));
        AdMatrixInfo matrix = new AdMatrixInfo();
        matrix.adDataV2 = new AdMatrixInfo.AdDataV2();
        matrix.adDataV2.splashInfo = new AdMatrixInfo.SplashInfo();
        matrix.adDataV2.splashInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        matrix.adDataV2.splashInfo.interactionInfo.shakeInfo = new AdMatrixInfo.ShakeInfo();
        ad.adInfoList.get(0).adMatrixInfo = matrix;
        ViewGroup content = activity.findViewById(android.R.id.content);
        SplashPage page = SplashPage.show(content, ad, new SplashContext.SplashListener() {
            @Override public void onAdClicked() { }
            @Override public void onAdShowEnd() { }
        });
        ShadowLooper.idleMainLooper();
        // A tap on the prompt text beside the shake view, sent through the window as a touch is.
        int[] at = new int[2];
        page.rootView.findViewById(R.id.ksad_shake_action).getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.context.getConvertCount());
        page.dismiss();
    }
}
