package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.bytedance.pangle.executor.DirectoryPaths;
import com.bytedance.pangle.executor.NativeLibInstaller;
import com.bytedance.pangle.executor.ProcessNames;
import com.ss.android.download.api.model.ProfilePostParams;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.compliance.ComplianceConfig;
import com.ss.android.downloadlib.addownload.prompt.PromptDispatcher;
import com.ss.android.downloadlib.event.DownloadEventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Jobs 5, 6, 7 and 12: the compliance answer survives its JSON form; a pause with no running task
 * goes on at once; an event reaches the host logger with the ad's values; the plugin helpers name
 * this app's directories, ABI and process.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    @Test
    public void complianceConfigSurvivesItsJsonForm() {
        ComplianceConfig config = new ComplianceConfig();
        config.setDescription("Game by Example");
        config.setInterval(0);
        config.setRetryLimit(3);
        ComplianceConfig read = ComplianceConfig.fromJson(ComplianceConfig.toJson(config));
        assertEquals("Game by Example", read.getDescription());
        assertEquals(0, read.getInterval());
    }

    @Test
    public void pausePromptWithoutTaskGoesOnAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            AdDownloadInfo record = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(11L)
                    .setDownloadUrl("http://127.0.0.1:1/none.apk").build(),
                    new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            final AtomicReference<AdDownloadInfo> proceeded = new AtomicReference<>();
            PromptDispatcher.getInstance().tryPrompt(record, 1, proceeded::set);
            assertEquals(record, proceeded.get());
        }
    }

    @Test
    public void eventReachesTheHostLogger() {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            AdDownloadModel model = new AdDownloadModel.Builder().setAdId(12L).setLogExtra("{\"req\":1}")
                    .setExtraValue(5L).setDownloadUrl("http://127.0.0.1:1/g.apk").build();
            DownloadEventReporter.getInstance().sendModelEvent("landing_show", model,
                    new AdDownloadEventConfig.Builder().setClickButtonTag("landing").build(), new AdDownloadController.Builder().build());
            List<ProfilePostParams> events = host.events.getEvents();
            assertEquals(1, events.size());
            ProfilePostParams event = events.get(0);
            assertEquals(12L, event.getAdId());
            assertEquals("{\"req\":1}", event.getLogExtra());
            assertEquals(5L, event.getExtraValue());
            assertEquals("landing_show", event.getLabel());
        }
    }

    @Test
    public void pluginHelpersNameThisAppsDirectoriesAbiAndProcess() {
        Application app = RuntimeEnvironment.getApplication();
        String path = DirectoryPaths.getPluginPath("com.example.plugin", 3);
        assertTrue(path, path.startsWith(app.getFilesDir().getAbsolutePath()));
        assertTrue(path.contains("com.example.plugin"));
        assertTrue(new File(path).getParentFile().isDirectory());
        assertEquals(Build.SUPPORTED_ABIS[0], NativeLibInstaller.getAbi());
        assertEquals(app.getPackageName(), ProcessNames.getProcessName());
        assertFalse(NativeLibInstaller.hasNativeLibEntry(new File(app.getCacheDir(), "absent.apk")));
    }
}
