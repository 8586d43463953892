package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.kwad.sdk.core.config.AdConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.pangle.PangleAdLoader;
import app.core.AppLifecycleApplication;
import flc.ast.HomeActivity;
import flc.ast.SplashActivity;
import host.AppDriver;
import host.ProgramHost;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.event.IEventStat;
import stark.common.core.appconfig.AppConfigManager;

/**
 * The ad jobs, run from the program's start: with the shipped settings (Kuaishou) against the ad
 * server stand-in, the splash, the express container, reward, full-screen and page ads go
 * through the SDK's own loading and pages; with the Pangle setting, its controller's ads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdJobsTest.AdServerApp.class)
public class AdJobsTest {
    private final Set<String> ttServed = new HashSet<>(com.bytedance.sdk.openadsdk.StandInAdServer.servedSlots);
    private final List<String> events = new ArrayList<>();

    /** The app, started once the ad server stand-in is up. */
    public static class AdServerApp extends AppLifecycleApplication {
        @Override
        public void onCreate() {
            try {
                standin.StandIns.ads();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** The app with the settings' platform set to pangle (as the README says), before it starts. */
    public static class PangleApp extends AdServerApp {
        @Override
        public void onCreate() {
            platform(this, "pangle");
            super.onCreate();
        }
    }

    static void platform(android.content.Context context, String name) {
        try {
            ProgramHost.settings(context).getJSONObject("ad").put("platform", name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void restore() {
        com.bytedance.sdk.openadsdk.StandInAdServer.servedSlots.addAll(ttServed);
        PangleAdLoader.InstanceHolder.instance.statDisable(false);
        platform(RuntimeEnvironment.getApplication(), "kuaishou");
        UrlConfig.setBaseUrl("");
    }

    /** Starts the program (the ad server stand-in is up before its Application starts the SDK). */
    private AppDriver start() {
        return new AppDriver(RuntimeEnvironment.getApplication()).launch();
    }

    private AppDriver home() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1500);
        assertEquals(HomeActivity.class, driver.current().getClass());
        return driver;
    }

    private ViewGroup container(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        return container;
    }

    private static String adText(ViewGroup container) {
        return container.getChildCount() == 0 ? null : String.valueOf(((TextView) container.getChildAt(0)).getText());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private IEventStat.IStatEventRewardCallback recorder() {
        return new IEventStat.IStatEventRewardCallback() {
            @Override
            public void onStatRewardCb(int amount) {
                events.add("reward " + amount);
            }

            @Override
            public void onStatOKCb() {
                events.add("done");
            }
        };
    }

    @Test
    public void splashShowsTheSplashPageOfTheServedAdThenTheMainScreen() {
        AppDriver driver = start().waitMillis(1800);
        assertEquals(SplashActivity.class, driver.current().getClass());
        assertNotNull(driver.find("ksad_splash_root_container"));
        assertTrue(driver.texts().contains("Ad app 4000000042"));
        // the ad is shown for its 2 s, then the app goes on
        driver.waitMillis(2500);
        assertEquals(HomeActivity.class, driver.current().getClass());
    }

    @Test
    public void sdkStartAppliesTheConfigOfTheAdServer() throws Exception {
        AppDriver driver = start();
        AdConfig.applyConfig(new JSONObject().put("defaultRewardDelaySeconds", 30));
        KuaishouAdProvider.Holder.instance.initAds(driver.current().getApplication(), AppConfigManager.getInstance().getADConfig());
        driver.waitMillis(500);
        assertEquals(5, AdConfig.getDefaultRewardDelaySeconds());
    }

    @Test
    @Config(application = PangleApp.class)
    public void withPangleTheSplashOnTheUnstartedSdkGoesStraightToTheMainScreen() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1100);
        assertEquals(HomeActivity.class, driver.current().getClass());
    }

    @Test
    public void wordPageExpressContainerShowsTheServedFeedAd() throws Exception {
        AppDriver driver = start().waitMillis(3500).tap("tvTabWord").waitMillis(500);
        List<String> ad = texts(driver.find("event5Container"));
        assertTrue(ad.toString(), ad.contains("Ad app 4000000075"));
        assertTrue(ad.contains("A express ad for slot 4000000075"));
    }

    @Test
    public void rewardEventPlaysTheRewardPageToItsReward() throws Exception {
        AppDriver driver = start().waitMillis(3500);
        EventStatProxy.getInstance().statEvent4(driver.current(), recorder());
        driver.waitMillis(300);
        assertEquals(KsRewardVideoActivity.class, driver.current().getClass());
        assertNotNull(driver.find("ksad_video_player"));
        // the 8 s video plays to its end card; leaving then pays the reward
        driver.waitMillis(8200);
        driver.back();
        assertEquals(HomeActivity.class, driver.current().getClass());
        assertEquals(Arrays.asList("reward 1", "done"), events);
    }

    @Test
    public void unknownSlotTakesTheFailedPath() throws Exception {
        AppDriver driver = start().waitMillis(3500);
        KuaishouAdProvider.Holder.instance.showRewardVideoAd(driver.current(), "4000009999", recorder());
        driver.waitMillis(300);
        assertEquals(HomeActivity.class, driver.current().getClass());
        assertEquals(Arrays.asList("done"), events);
    }

    @Test
    public void pageAdIsConfirmedThenTheFullScreenVideoPlays() throws Exception {
        AppDriver driver = start().waitMillis(3500);
        EventStatProxy.getInstance().statPage(driver.current(), 1, recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        driver.waitMillis(300);
        assertTrue(texts(dialog.findViewById(com.odfyapp.xinyuerj.R.id.rl_container)).contains("Ad app 4000000075"));
        dialog.findViewById(com.odfyapp.xinyuerj.R.id.tv_sure).performClick();
        driver.waitMillis(300);
        assertEquals(KsFullScreenVideoActivity.class, driver.current().getClass());
        // the skip shows after 3 s; it leads to the end page, whose close ends the page ad
        driver.waitMillis(3000).tap("ksad_fullscreen_skip_btn").tap("ksad_end_toolbar_close");
        assertEquals(HomeActivity.class, driver.current().getClass());
        assertEquals(Arrays.asList("done"), events);
    }

    @Test
    public void thirdVisitPageAdIsTheInterstitialThatClosesItself() throws Exception {
        AppDriver driver = start().waitMillis(3500);
        Activity home = driver.current();
        AppConfigManager.getInstance().o(3).resetState();
        EventStatProxy.getInstance().statPage(home, 3, recorder());
        EventStatProxy.getInstance().statPage(home, 3, recorder());
        EventStatProxy.getInstance().statPage(home, 3, recorder());
        ShadowDialog.getLatestDialog().findViewById(com.odfyapp.xinyuerj.R.id.tv_sure).performClick();
        driver.waitMillis(300);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        driver.waitMillis(5500);
        assertFalse(interstitial.isShowing());
        assertEquals(Arrays.asList("done", "done", "done"), events);
    }

    @Test
    public void interstitialShowsItsAdTextsAndItsCloseAndBackEachEndTheEventOnce() {
        AppDriver driver = start().waitMillis(3500);
        KuaishouAdProvider provider = KuaishouAdProvider.Holder.instance;
        provider.showInterstitialAd(driver.current(), "4000000276", recorder());
        driver.waitMillis(300);
        assertTrue(driver.texts().containsAll(Arrays.asList("Ad app 4000000276", "A interstitial ad for slot 4000000276", "Open")));
        driver.tap("ksad_interstitial_close");
        assertEquals(Arrays.asList("done"), events);
        provider.showInterstitialAd(driver.current(), "4000000276", recorder());
        driver.waitMillis(300);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        interstitial.onBackPressed();
        // past its 3 s auto close: each close was heard once
        driver.waitMillis(3500);
        assertFalse(interstitial.isShowing());
        assertEquals(Arrays.asList("done", "done"), events);
    }

    @Test
    public void interstitialWithAnUnsetIdLeavesLaterInterstitialsWorking() {
        AppDriver driver = start().waitMillis(3500);
        KuaishouAdProvider provider = KuaishouAdProvider.Holder.instance;
        assertThrows(NumberFormatException.class, () -> provider.showInterstitialAd(driver.current(), "", recorder()));
        provider.showInterstitialAd(driver.current(), "4000000276", recorder());
        driver.waitMillis(300);
        assertTrue(driver.texts().contains("A interstitial ad for slot 4000000276"));
    }

    @Test
    public void splashUnderReviewShowsNoAd() throws Exception {
        org.json.JSONObject config = ProgramHost.settings(RuntimeEnvironment.getApplication());
        config.put("reviewing", true);
        try {
            AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1100);
            assertEquals(HomeActivity.class, driver.current().getClass());
        } finally {
            config.put("reviewing", false);
        }
    }

    @Test
    @Config(application = PangleApp.class)
    public void pangleWordPageEventContainersGetTheBannerAndTheExpressAd() {
        AppDriver driver = home().tap("tvTabWord").waitMillis(300);
        assertEquals("Pangle ad 4000000070", adText((ViewGroup) driver.find("event1Container")));
        assertEquals("Pangle ad 4000000075", adText((ViewGroup) driver.find("event5Container")));
    }

    @Test
    @Config(application = PangleApp.class)
    public void pangleExpressAdWithoutFillEndsTheEventAndLeavesTheContainerEmpty() {
        AppDriver driver = home();
        com.bytedance.sdk.openadsdk.StandInAdServer.servedSlots.clear();
        ViewGroup event5 = container(driver.current());
        EventStatProxy.getInstance().getEventStat().statEvent5(driver.current(), event5, 300, 200, recorder());
        driver.waitMillis(100);
        assertEquals(0, event5.getChildCount());
        assertEquals(Arrays.asList("done"), events);
    }

    @Test
    @Config(application = PangleApp.class)
    public void pangleRewardEventReportsItsReward() {
        AppDriver driver = home();
        EventStatProxy.getInstance().statEvent4(driver.current(), recorder());
        driver.waitMillis(100);
        assertTrue(driver.texts().contains("Pangle reward video 90009001"));
        driver.waitMillis(400);
        assertEquals(Arrays.asList("reward 1", "done"), events);
        assertFalse(driver.texts().contains("Pangle reward video 90009001"));
    }

    @Test
    @Config(application = PangleApp.class)
    public void pangleRewardEventWithoutFillEndsWithoutReward() {
        AppDriver driver = home();
        com.bytedance.sdk.openadsdk.StandInAdServer.servedSlots.clear();
        EventStatProxy.getInstance().statEvent4(driver.current(), recorder());
        driver.waitMillis(500);
        assertEquals(Arrays.asList("done"), events);
    }

    @Test
    @Config(application = PangleApp.class)
    public void panglePageAdIsConfirmedThenShownOnEveryThirdVisit() {
        AppDriver driver = home();
        Activity home = driver.current();
        AppConfigManager.getInstance().o(3).resetState();
        EventStatProxy.getInstance().statPage(home, 3, recorder());
        EventStatProxy.getInstance().statPage(home, 3, recorder());
        assertEquals(Arrays.asList("done", "done"), events);
        EventStatProxy.getInstance().statPage(home, 3, recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        driver.waitMillis(100);
        ViewGroup dialogAd = dialog.findViewById(com.odfyapp.xinyuerj.R.id.rl_container);
        assertEquals("Pangle ad 4000000075", adText(dialogAd));
        dialog.findViewById(com.odfyapp.xinyuerj.R.id.tv_sure).performClick();
        driver.waitMillis(100);
        assertTrue(driver.texts().contains("Pangle video 4000000276"));
        driver.waitMillis(400);
        assertEquals(Arrays.asList("done", "done", "done"), events);
    }

    @Test
    public void pageAdDeclinedShowsNothing() {
        AppDriver driver = start().waitMillis(3500);
        EventStatProxy.getInstance().statPage(driver.current(), 1, recorder());
        ShadowDialog.getLatestDialog().findViewById(com.odfyapp.xinyuerj.R.id.tv_cancel).performClick();
        driver.waitMillis(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    @Config(application = PangleApp.class)
    public void disablingAdsEmptiesTheBannersAndShowsNoMore() {
        AppDriver driver = home();
        Activity home = driver.current();
        ViewGroup event1 = container(home);
        PangleAdLoader loader = PangleAdLoader.InstanceHolder.instance;
        loader.currentActivity = home;
        EventStatProxy.getInstance().statEvent1(home, event1);
        driver.waitMillis(100);
        assertEquals(1, event1.getChildCount());
        EventStatProxy.getInstance().statDisable(true);
        assertEquals(0, event1.getChildCount());
        EventStatProxy.getInstance().statEvent4(home, recorder());
        driver.waitMillis(500);
        assertEquals(Arrays.asList("done"), events);
    }
}
