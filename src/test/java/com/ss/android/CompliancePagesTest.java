package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;
import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity;
import com.ss.android.downloadlib.addownload.compliance.ProfilePostParams;
import com.ss.android.downloadlib.addownload.model.AdDownloadModel2;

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
            AdDownloadModel2 model = new AdDownloadModel2();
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
}
