package com.kwad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.service.kwai.DnsConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ads.KuaishouAdProvider;
import flc.ast.HomeActivity;
import host.AppDriver;
import stark.common.core.appconfig.AppConfigManager;

/**
 * The ad SDK core starts where the app starts its Kuaishou ad platform (Application.onCreate calls
 * the provider's initAds when the settings name that platform): its services and its logger.
 */
@RunWith(RobolectricTestRunner.class)
public class KwadSdkStartTest {
    @Test
    public void kuaishouPlatformStartRegistersTheSdkServicesAndWritesLogLines() {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver(app).launch().waitMillis(1500);
        assertEquals(HomeActivity.class, driver.current().getClass());
        ShadowLog.clear();
        KuaishouAdProvider.Holder.instance.initAds(app, AppConfigManager.getInstance().getADConfig());
        assertEquals(app, ServiceProvider.get(AppContextService.class).getContext());
        assertEquals("5000001", ServiceProvider.getAppInfo().appId);
        assertTrue(ServiceProvider.get(DnsConfigService.class).isHttpDnsEnabled());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg != null && item.msg.contains("init appId=5000001");
        }
        assertTrue("AdLogger wrote no line", logged);
    }
}
