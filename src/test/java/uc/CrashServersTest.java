package uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.crashsdk.CrashBridge;
import com.uc.crashsdk.CrashInfoCache;
import com.uc.crashsdk.CrashRecordStore;
import com.uc.crashsdk.util.CrashUploader;
import com.uc.crashsdk.util.SessionContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import efs.EfsSdk;
import efs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CrashServersTest {
    /**
     * The settings check posts its encrypted form; a reply without the SDK's settings leaves the
     * upload and stat addresses as they were.
     */
    @Test
    public void validatePostsEncryptedForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = UcSdk.start(app);
        String uploadUrl = CrashBridge.getUploadUrl();
        String statUrl = com.uc.crashsdk.CrashConfig.getStatServerUrl();
        // a real process id (the check skips a process whose id it stored last time)
        org.robolectric.shadows.ShadowProcess.setPid(4321);
        SessionContext.handleTask(500);
        EfsSdk.waitFor(() -> !UcSdk.validateBodies.isEmpty(), 3000);

        assertEquals(uploadUrl, CrashBridge.getUploadUrl());
        assertEquals(statUrl, com.uc.crashsdk.CrashConfig.getStatServerUrl());
        String form = UcSdk.validateBodies.get(0);
        assertTrue(form, form.contains(CrashInfoCache.packageName));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/validate")));
    }

    /** Counted crash/start events are turned into stats and uploaded encrypted. */
    @Test
    public void countersAreUploadedAsStats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UcSdk.start(app);
        CrashRecordStore.recordEvent(1, 3);
        CrashRecordStore.checkAndReport(false);
        EfsSdk.waitFor(() -> UcSdk.statBodies.stream().anyMatch(b -> b.contains(CrashBridge.getUnionName())), 5000);

        assertTrue(UcSdk.statBodies.toString(),
                UcSdk.statBodies.stream().anyMatch(b -> b.contains(CrashBridge.getUnionName())));
    }

    /** A crash log is posted as a form file; a refusing server gets two tries and a false. */
    @Test
    public void crashLogUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = UcSdk.start(app);
        File log = new File(app.getCacheDir(), "java_crash.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("java.lang.IllegalStateException: boom".getBytes());
        }
        server.requests.clear();
        assertTrue(CrashUploader.uploadWithRetry(log, app.getPackageName(), UcSdk.uploadUrl()));
        assertTrue(new String(server.requests.get(0).body).contains("IllegalStateException: boom"));

        UcSdk.uploadCode = 500;
        try {
            server.requests.clear();
            assertFalse(CrashUploader.uploadWithRetry(log, app.getPackageName(), UcSdk.uploadUrl()));
            assertEquals(2, server.requests.size());
        } finally {
            UcSdk.uploadCode = 200;
        }
    }
}
