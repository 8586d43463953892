package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 1 with job 4 type 1: without storage permission the click asks for it first, and a denial starts nothing. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {
    @Test
    public void deniedStoragePermissionStartsNoDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            String url = host.serve("/perm.apk", SsHost.bytes(2048));
            final AdDownloadButtonTest.Recorder recorder = new AdDownloadButtonTest.Recorder();
            DownloadHandler handler = DownloadHandler.getInstance(app);
            handler.bindListener(app, 1, recorder, AdDownloadButtonTest.model(43L, url));
            SsHost.await(() -> recorder.calls.contains("idle"), 3000);
            handler.startDownload(url, 43L, 1, new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            SsHost.await(() -> false, 300);

            Intent delegate = shadowOf(app).getNextStartedActivity();
            assertEquals(TTDelegateActivity.class.getName(), delegate.getComponent().getClassName());
            TTDelegateActivity activity = Robolectric.buildActivity(TTDelegateActivity.class, delegate).create().get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            SsHost.await(() -> false, 500);
            assertTrue(activity.isFinishing());
            assertFalse(recorder.calls.toString(), recorder.calls.contains("start"));
            assertTrue(host.ranges.isEmpty());
        }
    }
}
