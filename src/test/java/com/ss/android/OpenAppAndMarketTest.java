package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.ss.android.download.api.model.ProfilePostParams;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.model.DownloadOpenResult;
import com.ss.android.downloadlib.deeplink.DeepLinkOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 2, 3 and 4: a market uri opens the market; a deep link opens the app; the delegate activity runs its type. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppAndMarketTest {
    static void resolvable(Application app, Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void marketUriOpensTheMarketPage() {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            Uri market = Uri.parse("market://details?id=com.example.game");
            resolvable(app, new Intent(Intent.ACTION_VIEW, market), "com.example.market");
            AdDownloadModel model = new AdDownloadModel.Builder().setAdId(7L).setLogExtra("{}")
                    .setDownloadUrl("http://127.0.0.1:1/game.apk").setAppName("Game").build();
            boolean handled = AdDownloadFacade.getInstance().openUri(app, market, model,
                    new AdDownloadEventConfig.Builder().setClickButtonTag("landing").build(), new AdDownloadController.Builder().build());
            assertTrue(handled);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(market, started.getData());
            assertEquals("com.example.game", model.getPackageName());
        }
    }

    @Test
    public void deepLinkOpensTheInstalledApp() {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            Uri link = Uri.parse("game://open/level/3");
            resolvable(app, new Intent(Intent.ACTION_VIEW, link), "com.example.game");
            AdDownloadInfo record = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(8L).setPackageName("com.example.game").build(),
                    new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            DownloadOpenResult result = DeepLinkOpener.openDeepLink(link.toString(), record);
            assertEquals(1, result.getType());
            // With an enabled host logger the link goes through the delegate activity (type 2).
            Intent delegate = shadowOf(app).getNextStartedActivity();
            assertEquals(TTDelegateActivity.class.getName(), delegate.getComponent().getClassName());
            TTDelegateActivity activity = Robolectric.buildActivity(TTDelegateActivity.class, delegate).create().get();
            assertEquals(link, shadowOf(activity).getNextStartedActivity().getData());

            DownloadOpenResult missing = DeepLinkOpener.openDeepLink("other://nothing", record);
            assertEquals(2, missing.getType());
            assertEquals(Integer.valueOf(24), missing.getErrorCode());
        }
    }

    @Test
    public void delegateActivityOpensTheMarketForItsType() {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            Uri market = Uri.parse("market://details?id=com.example.game");
            resolvable(app, new Intent(Intent.ACTION_VIEW, market), "com.example.market");
            TTDelegateActivity.startOpenWithLong("com.example.game", 9L);
            Intent delegate = shadowOf(app).getNextStartedActivity();
            assertEquals(TTDelegateActivity.class.getName(), delegate.getComponent().getClassName());

            TTDelegateActivity activity = Robolectric.buildActivity(TTDelegateActivity.class, delegate).create().get();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(market, started.getData());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void landingDialogReportsItsShowApartFromItsBuild() {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            AdDownloadModel model = new AdDownloadModel.Builder().setAdId(11L).setIsAd(true).setLogExtra("{}")
                    .setDownloadUrl("http://127.0.0.1:1/landing.apk").setAppName("Game").build();
            Dialog dialog = AdDownloadFacade.getInstance().showDownloadDialog(app, "landing", false, model,
                    new AdDownloadEventConfig.Builder().setClickButtonTag("landing").build(),
                    new AdDownloadController.Builder().setEnableShowComplianceDialog(false).build(), null, 1);
            assertNotNull(dialog);
            List<ProfilePostParams> built = host.events.getEvents();
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            List<ProfilePostParams> shown = host.events.getEvents();
            assertEquals(built.size() + 1, shown.size());
            assertFalse("the show event is not the build event again",
                    built.get(built.size() - 1).getLabel().equals(shown.get(shown.size() - 1).getLabel()));
        }
    }
}
