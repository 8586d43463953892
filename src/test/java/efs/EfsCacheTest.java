package efs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.efs.sdk.base.core.cache.CacheFileManager;
import com.efs.sdk.base.core.cache.CacheWriter;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EfsCacheTest {
    /** A file left in a dead process's write folder is recovered into a packed file to send. */
    @Test
    public void staleWriteFileIsRecovered() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        File dead = new File(FileUtil.getRootDir(context, EfsSdk.APPID), "com.gone:remote");
        dead.mkdirs();
        LogRecord record = new LogRecord("efs_stale", (byte) 1);
        File left = new File(dead, FileHelper.fileNameOf(record));
        try (FileOutputStream out = new FileOutputStream(left)) {
            out.write(Base64.encode("a=1".getBytes(), 11));
            out.write('\n');
        }

        CacheFileManager.Holder.getInstance().cleanStaleFiles();

        assertFalse(dead.exists());
        File recovered = null;
        for (File f : FileHelper.listFiles(FileUtil.getFileDir(context, EfsSdk.APPID))) {
            if (f.getName().startsWith("efs_stale_")) {
                recovered = f;
            }
        }
        assertNotNull(recovered);
        LogRecord parsed = CacheFileManager.Holder.getInstance().loadRecord(recovered);
        assertNotNull(parsed);
        assertEquals(1, parsed.header.sourceType);
        assertTrue(new String(Bytes.gunzipFrom(FileHelper.readBytes(recovered.getPath()))).startsWith("a=1"));
        recovered.delete();
    }

    /** A cache file older than seven days is deleted instead of being read. */
    @Test
    public void expiredFileIsDeleted() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        LogRecord record = new LogRecord("efs_old", (byte) 1);
        String fresh = FileHelper.fileNameOf(record);
        String old = fresh.substring(0, fresh.lastIndexOf('_') + 1) + (System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        File file = new File(FileUtil.getFileDir(context, EfsSdk.APPID), old);
        FileHelper.writeFile(file, new byte[]{1});

        assertFalse(CacheFileManager.isExpired(fresh));
        assertNull(CacheFileManager.Holder.getInstance().loadRecord(file));
        assertFalse(file.exists());
    }

    /** The writer keeps appending to the open file of a type until it is closed. */
    @Test
    public void writerAppendsUntilClosed() throws Exception {
        ControllerCenter center = EfsSdk.start(RuntimeEnvironment.getApplication());
        Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        center.send(new TestLog("efs_lines", 1, "one"));
        center.send(new TestLog("efs_lines", 1, "two"));
        ((CacheWriter) CacheFileManager.Holder.getInstance().handlerRegistry.getHandler((byte) 1)).scheduleClose("efs_lines");
        File[] found = new File[1];
        EfsSdk.waitFor(() -> {
            for (File f : FileHelper.listFiles(FileUtil.getFileDir(context, EfsSdk.APPID))) {
                if (f.getName().startsWith("efs_lines_")) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 3000);
        String text = new String(Bytes.gunzipFrom(FileHelper.readBytes(found[0].getPath())));
        assertTrue(text, text.startsWith("one") && text.contains("two"));
        found[0].delete();
    }
}
