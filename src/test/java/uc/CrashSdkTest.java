package uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.os.Bundle;

import com.uc.crashsdk.CrashBridge;
import com.uc.crashsdk.CrashCallbacks;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashInfoCache;
import com.uc.crashsdk.CrashStateManager;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.LogType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashSdkTest {
    static final class Client implements ICrashClient {
        final List<String> calls = new ArrayList<>();

        @Override
        public File onBeforeUploadLog(File file) {
            return file;
        }

        @Override
        public String onGetCallbackInfo(String key, boolean excludeFd) {
            return "";
        }

        @Override
        public void onAddCrashStats(String processName, int key, int count) {
            calls.add("stats " + key);
        }

        @Override
        public void onLogGenerated(File file, String logType) {
            calls.add("log " + file.getName() + " " + logType);
        }

        @Override
        public void onClientProcessLogGenerated(String processName, File file, String logType) {
            calls.add("client " + processName + " " + file.getName());
        }

        @Override
        public void onCrashRestarting(boolean restarting) {
            calls.add("restart " + restarting);
        }
    }

    private static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            UcSdk.start(app);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** Header and cached-info registries are written into a Java crash log. */
    @Test
    public void registriesAreWrittenToLog() throws Exception {
        start();
        CrashInfoCache.addHeaderInfo("screen", "WordFragment");
        assertEquals(LogType.JAVA, CrashInfoCache.addCachedInfo("recent", 2, LogType.JAVA));
        CrashInfoCache.appendCachedInfo("recent", "tap tvTabHome");
        CrashInfoCache.appendCachedInfo("recent", "tap ivStudy");
        CrashInfoCache.appendCachedInfo("recent", "tap ivReview");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CrashInfoCache.writeHeaders(out, "UTF-8");
        CrashInfoCache.writeCachedInfos(out, "UTF-8", "\n", null);
        String log = out.toString("UTF-8");

        assertTrue(log, log.contains("screen") && log.contains("WordFragment"));
        assertTrue(log, log.contains("tap ivReview"));
        assertFalse("quota of 2 lines", log.contains("tap tvTabHome"));
    }

    /** A log generated in this process goes to the client and the log callbacks; a fourth callback is refused. */
    @Test
    public void hostIsToldAboutLogs() throws Exception {
        start();
        Client client = new Client();
        CrashCallbacks.setClient(client);
        List<Bundle> got = new ArrayList<>();
        boolean added = CrashCallbacks.addLogCallback(got::add);
        CrashCallbacks.addLogCallback(b -> { });
        CrashCallbacks.addLogCallback(b -> { });
        boolean fourth = CrashCallbacks.addLogCallback(b -> { });
        CrashCallbacks.notifyLogGenerated("/data/crash/java_1.log", CrashBridge.getProcessName(), "java");

        assertTrue(added);
        assertFalse(fourth);
        assertTrue(client.calls.toString(), client.calls.contains("log java_1.log java"));
        assertEquals(1, got.size());
    }

    /** Activity lifecycle moves the app's foreground state. */
    @Test
    public void lifecycleTracksForeground() throws Exception {
        start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals("fg", CrashBridge.getProcessState());
        assertTrue(CrashStateManager.isForegroundActive());
        controller.pause().stop();
        assertEquals("bg", CrashBridge.getProcessState());
        controller.destroy();
    }

    /** A crash found at start schedules the app's restart once per interval. */
    @Test
    public void pendingCrashSchedulesRestart() throws Exception {
        Application app = start();
        Client client = new Client();
        CrashCallbacks.setClient(client);
        CrashConfig.setRestartInterval(600);
        try {
            CrashStateManager.prepareRestartIntent();
            CrashStateManager.checkPendingCrash(app);
            AlarmManager alarms = app.getSystemService(AlarmManager.class);
            assertNotNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
            assertTrue(client.calls.contains("restart true"));

            client.calls.clear();
            CrashStateManager.checkPendingCrash(app);
            assertFalse("inside the interval", client.calls.contains("restart true"));
        } finally {
            CrashConfig.setRestartInterval(-1);
        }
    }

    /** With restarts off no alarm is set. */
    @Test
    public void restartOffSetsNoAlarm() throws Exception {
        Application app = start();
        CrashStateManager.checkPendingCrash(app);
        assertNull(Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }
}
