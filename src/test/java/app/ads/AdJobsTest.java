package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.pangle.PangleAdLoader;
import flc.ast.HomeActivity;
import flc.ast.SplashActivity;
import host.AppDriver;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.event.IEventStat;
import stark.common.core.appconfig.AppConfigManager;

/** The ad jobs, run from the program's start: the splash ad, the event containers, page and reward ads. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private final Set<Long> ksServed = new HashSet<>(com.kwad.sdk.api.StandInAdServer.servedSlots);
    private final Set<String> ttServed = new HashSet<>(com.bytedance.sdk.openadsdk.StandInAdServer.servedSlots);
    private final List<String> events = new ArrayList<>();

    @After
    public void restoreServer() {
        com.kwad.sdk.api.StandInAdServer.servedSlots.addAll(ksServed);
        com.bytedance.sdk.openadsdk.StandInAdServer.servedSlots.addAll(ttServed);
        PangleAdLoader.InstanceHolder.instance.statDisable(false);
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
    public void splashShowsItsAdThenTheMainScreen() {
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1100);
        assertEquals(SplashActivity.class, driver.current().getClass());
        assertTrue(driver.texts().contains("Kuaishou splash ad 4000000042"));
        driver.waitMillis(400);
        assertEquals(HomeActivity.class, driver.current().getClass());
    }

    @Test
    public void splashWithoutAdGoesStraightToTheMainScreen() {
        com.kwad.sdk.api.StandInAdServer.servedSlots.clear();
        AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1100);
        assertEquals(HomeActivity.class, driver.current().getClass());
    }

    @Test
    public void splashUnderReviewShowsNoAd() throws Exception {
        java.lang.reflect.Field field = AppConfigManager.class.getDeclaredField("mConfig");
        field.setAccessible(true);
        AppConfigManager.getInstance().c(RuntimeEnvironment.getApplication());
        org.json.JSONObject config = (org.json.JSONObject) field.get(AppConfigManager.getInstance());
        config.put("reviewing", true);
        try {
            AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication()).launch().waitMillis(1100);
            assertEquals(HomeActivity.class, driver.current().getClass());
        } finally {
            config.put("reviewing", false);
        }
    }

    @Test
    public void wordPageEventContainersGetTheBannerAndTheExpressAd() {
        AppDriver driver = home().tap("tvTabWord").waitMillis(300);
        assertEquals("Pangle ad 4000000070", adText((ViewGroup) driver.find("event1Container")));
        assertEquals("Pangle ad 4000000075", adText((ViewGroup) driver.find("event5Container")));
    }

    @Test
    public void expressAdWithoutFillEndsTheEventAndLeavesTheContainerEmpty() {
        AppDriver driver = home();
        com.bytedance.sdk.openadsdk.StandInAdServer.servedSlots.clear();
        ViewGroup event5 = container(driver.current());
        EventStatProxy.getInstance().getEventStat().statEvent5(driver.current(), event5, 300, 200, recorder());
        driver.waitMillis(100);
        assertEquals(0, event5.getChildCount());
        assertEquals(Arrays.asList("done"), events);
    }

    @Test
    public void rewardEventReportsItsReward() {
        AppDriver driver = home();
        EventStatProxy.getInstance().statEvent4(driver.current(), recorder());
        driver.waitMillis(100);
        assertTrue(driver.texts().contains("Pangle reward video 90009001"));
        driver.waitMillis(400);
        assertEquals(Arrays.asList("reward 1", "done"), events);
        assertFalse(driver.texts().contains("Pangle reward video 90009001"));
    }

    @Test
    public void rewardEventWithoutFillEndsWithoutReward() {
        AppDriver driver = home();
        com.bytedance.sdk.openadsdk.StandInAdServer.servedSlots.clear();
        EventStatProxy.getInstance().statEvent4(driver.current(), recorder());
        driver.waitMillis(500);
        assertEquals(Arrays.asList("done"), events);
    }

    @Test
    public void pageAdIsConfirmedThenShownOnEveryThirdVisit() {
        AppDriver driver = home();
        Activity home = driver.current();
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
        AppDriver driver = home();
        EventStatProxy.getInstance().statPage(driver.current(), 1, recorder());
        ShadowDialog.getLatestDialog().findViewById(com.odfyapp.xinyuerj.R.id.tv_cancel).performClick();
        driver.waitMillis(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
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

    @Test
    public void kuaishouControllerFillsTheExpressContainerAndPaysTheReward() {
        AppDriver driver = home();
        Activity home = driver.current();
        KuaishouAdProvider provider = KuaishouAdProvider.Holder.instance;
        provider.initAds(home.getApplication(), AppConfigManager.getInstance().getADConfig());
        EventStatProxy.getInstance().init(provider);
        ViewGroup event5 = container(home);
        EventStatProxy.getInstance().statEvent5(home, event5);
        EventStatProxy.getInstance().statEvent4(home, recorder());
        driver.waitMillis(500);
        assertEquals("Kuaishou ad 4000000075", adText(event5));
        assertEquals(Arrays.asList("reward 1", "done"), events);
    }

    @Test
    public void kuaishouFullScreenVideoWithoutFillEndsThePageEvent() {
        AppDriver driver = home();
        Activity home = driver.current();
        KuaishouAdProvider provider = KuaishouAdProvider.Holder.instance;
        provider.initAds(home.getApplication(), AppConfigManager.getInstance().getADConfig());
        EventStatProxy.getInstance().init(provider);
        com.kwad.sdk.api.StandInAdServer.servedSlots.remove(90009002L);
        EventStatProxy.getInstance().statPage(home, 1, recorder());
        ShadowDialog.getLatestDialog().findViewById(com.odfyapp.xinyuerj.R.id.tv_sure).performClick();
        driver.waitMillis(500);
        assertEquals(Arrays.asList("done"), events);
    }
}
