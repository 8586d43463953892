package efs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.efs.sdk.base.core.cache.CacheFileManager;
import com.efs.sdk.base.core.cache.CacheWriter;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.sender.LogSendHandler;
import com.efs.sdk.base.core.sender.ProcessLock;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EfsStatsTest {
    /** Counted events are flushed as stat records, cached and uploaded by the stat uploader. */
    @Test
    public void countedEventsAreUploaded() throws Exception {
        ControllerCenter center = EfsSdk.start(RuntimeEnvironment.getApplication());
        Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        EfsSdk.answer(r -> EfsSdk.plainReply());
        RecordManager.SingletonHolder.getInstance().addStat("efs_stat_cat", "open", "home");
        RecordManager.SingletonHolder.getInstance().addStat("efs_stat_cat", "open", "home");
        center.flushStats();
        ((CacheWriter) CacheFileManager.Holder.getInstance().handlerRegistry.getHandler((byte) 1)).scheduleClose("wa");
        EfsSdk.waitFor(() -> {
            for (File f : FileHelper.listFiles(FileUtil.getFileDir(context, EfsSdk.APPID))) {
                if (f.getName().startsWith("wa_")) {
                    return true;
                }
            }
            return false;
        }, 3000);
        EfsSdk.waitFor(() -> ProcessLock.ProcessLockHolder.getInstance().isLocked(), 3000);
        LogSendHandler.getInstance().sendEmptyMessage(0);
        EfsSdk.waitFor(() -> EfsSdk.posted(t -> t.contains("efs_stat_cat")), 5000);

        assertTrue(EfsSdk.posted(t -> t.contains("efs_stat_cat")));
        String deviceId = RecordManager.SingletonHolder.getInstance().envInfo.deviceId;
        assertTrue(EfsSdk.server().requests.stream().anyMatch(r -> r.query != null && r.query.contains(deviceId)));
    }
}
