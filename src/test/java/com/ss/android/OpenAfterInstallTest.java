package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.model.AdModelCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 3 and 4: the delegate's confirm dialog (type 4) opens the installed app when confirmed. */
@RunWith(RobolectricTestRunner.class)
public class OpenAfterInstallTest {
    @Test
    public void confirmDialogOpensTheInstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            PackageInfo game = new PackageInfo();
            game.packageName = "com.example.game";
            shadowOf(app.getPackageManager()).installPackage(game);
            ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

            AdDownloadInfo record = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(21L)
                    .setPackageName("com.example.game").setAppName("Game").setDownloadUrl("http://127.0.0.1:1/g.apk").build(),
                    new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            AdModelCache.getInstance().saveAdInfo(record);

            TTDelegateActivity.startDownloadProgress(record);
            Intent delegate = shadowOf(app).getNextStartedActivity();
            TTDelegateActivity activity = Robolectric.buildActivity(TTDelegateActivity.class, delegate).create().get();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SsHost.await(() -> false, 300);

            Intent opened = shadowOf(app).getNextStartedActivity();
            if (opened != null && TTDelegateActivity.class.getName().equals(opened.getComponent().getClassName())) {
                Robolectric.buildActivity(TTDelegateActivity.class, opened).create();
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(opened);
            assertEquals("com.example.game", opened.getComponent() != null ? opened.getComponent().getPackageName() : opened.getPackage());
            assertTrue(activity.isFinishing());
        }
    }
}
