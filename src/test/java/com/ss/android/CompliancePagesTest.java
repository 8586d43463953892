package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.addownload.compliance.AdComplianceManager;
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;
import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity;
import com.ss.android.downloadlib.addownload.compliance.ProfilePostParams;
import com.ss.android.downloadlib.addownload.model.AdComplianceInfo;
import com.ss.android.downloadlib.addownload.model.AdModelCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the compliance pages show an ad app's stored permissions and privacy page. */
@RunWith(RobolectricTestRunner.class)
public class CompliancePagesTest {
    @Test
    public void detailPageListsPermissionsAndPrivacyPageLoadsItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            String privacyUrl = host.serve("/privacy.html", "<html>policy</html>".getBytes("UTF-8"));
            AdComplianceInfo model = new AdComplianceInfo();
            model.adId = 31L;
            model.downloadId = 31L;
            model.appName = "Game";
            model.privacyPolicyUrl = privacyUrl;
            model.permissions.add(Pair.create("Camera", "Takes photos"));
            model.permissions.add(Pair.create("Storage", "Saves levels"));
            ProfilePostParams.getInstance().store(model);
            Activity caller = Robolectric.buildActivity(Activity.class).create().get();

            AppDetailInfoActivity.start(caller, 31L);
            Intent detailIntent = shadowOf(caller).getNextStartedActivity();
            AppDetailInfoActivity detail = Robolectric.buildActivity(AppDetailInfoActivity.class, detailIntent).setup().get();
            RecyclerView list = detail.findViewById(R.id.permission_list);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, detail.findViewById(R.id.tv_empty).getVisibility());

            AppPrivacyPolicyActivity.start(caller, 31L);
            Intent privacyIntent = shadowOf(caller).getNextStartedActivity();
            AppPrivacyPolicyActivity privacy = Robolectric.buildActivity(AppPrivacyPolicyActivity.class, privacyIntent).setup().get();
            WebView web = privacy.findViewById(R.id.privacy_webview);
            assertEquals(privacyUrl, shadowOf(web).getLastLoadedUrl());
            assertTrue(!privacy.isFinishing());
        }
    }

    @Test
    public void downloadTapOnDetailPageResumesTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SsHost host = new SsHost(app)) {
            byte[] apk = SsHost.bytes(20_000);
            String url = host.serve("/detail.apk", apk);
            AdDownloadButtonTest.Recorder recorder = new AdDownloadButtonTest.Recorder();
            DownloadHandler.getInstance(app).bindListener(app, 1, recorder, AdDownloadButtonTest.model(32L, url));
            AdDownloadInfo record = new AdDownloadInfo(AdDownloadButtonTest.model(32L, url),
                    new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            record.setEventSent(true);
            AdModelCache.getInstance().saveAdInfo(record);
            AdComplianceInfo model = new AdComplianceInfo();
            model.adId = 7L;
            model.downloadId = 32L;
            model.appName = "Game";
            ProfilePostParams.getInstance().store(model);
            Activity caller = Robolectric.buildActivity(Activity.class).create().get();
            AdComplianceManager.getInstance().setActivity(caller);

            AppDetailInfoActivity.start(caller, 32L);
            Intent detailIntent = shadowOf(caller).getNextStartedActivity();
            AppDetailInfoActivity detail = Robolectric.buildActivity(AppDetailInfoActivity.class, detailIntent).setup().get();
            detail.findViewById(R.id.ll_download).performClick();
            assertTrue(detail.isFinishing());
            assertTrue(recorder.calls.toString(), SsHost.await(() -> recorder.finished != null, 10000));
            assertEquals(apk.length, recorder.finished.totalBytes);
        }
    }
}
