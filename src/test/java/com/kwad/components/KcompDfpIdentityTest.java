package com.kwad.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kwad.components.core.identity.DfpIdentityManager;
import com.kwad.sdk.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fingerprint component: the dfp id goes with a request only while no valid egid is held. */
@RunWith(RobolectricTestRunner.class)
public class KcompDfpIdentityTest {

    @Test
    public void dfpIdIsSentOnlyWithoutAValidEgid() {
        Application app = RuntimeEnvironment.getApplication();
        DfpIdentityManager manager = new DfpIdentityManager();
        manager.init(app);
        DeviceUtils.saveDfpId(app, "dfp-1");
        assertEquals("dfp-1", manager.getDfpIdForRequest());

        manager.setEgid("egid-1");
        manager.setEgidExpireTime(System.currentTimeMillis() + 3_600_000L);
        assertEquals("", manager.getDfpIdForRequest());
        assertEquals("egid-1", DeviceUtils.getEgid(app));
    }

    @Test
    public void aChangedDeviceClearsTheSavedIdentity() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtils.saveDeviceId(app, "another-device");
        DeviceUtils.saveEgid(app, "egid-old");
        DeviceUtils.saveDfpId(app, "dfp-old");
        new DfpIdentityManager().init(app);
        assertEquals("", DeviceUtils.getEgid(app));
        assertEquals("", DeviceUtils.getDfpId(app));
    }
}
