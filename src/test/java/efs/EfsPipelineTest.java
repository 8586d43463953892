package efs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.efs.sdk.base.core.cache.CacheFileManager;
import com.efs.sdk.base.core.cache.CacheWriter;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.sender.LogSendHandler;
import com.efs.sdk.base.core.sender.ProcessLock;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.codec.AesCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EfsPipelineTest {
    private static File readyFile(Context context, String type) {
        File[] files = FileUtil.getFileDir(context, EfsSdk.APPID).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(type + "_")) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * A cached record (protocol 1) is written, closed into a packed file and uploaded by the send
     * loop; a reply without the server's biz code does not confirm it, so the file is kept.
     */
    @Test
    public void cachedRecordIsUploadedBySendLoop() throws Exception {
        ControllerCenter center = EfsSdk.start(RuntimeEnvironment.getApplication());
        Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        EfsSdk.answer(r -> EfsSdk.plainReply());
        center.send(new TestLog("efs_cached", 1, "page=home"));
        ((CacheWriter) CacheFileManager.Holder.getInstance().handlerRegistry.getHandler((byte) 1)).scheduleClose("efs_cached");
        EfsSdk.waitFor(() -> readyFile(context, "efs_cached") != null, 3000);
        File ready = readyFile(context, "efs_cached");
        assertNotNull(ready);

        EfsSdk.waitFor(() -> ProcessLock.ProcessLockHolder.getInstance().isLocked(), 3000);
        LogSendHandler.getInstance().sendEmptyMessage(0);
        EfsSdk.waitFor(() -> EfsSdk.posted(t -> t.startsWith("page=home")), 5000);
        Thread.sleep(300);

        assertTrue(EfsSdk.posted(t -> t.startsWith("page=home")));
        assertTrue(ready.exists());
        ready.delete();
    }

    /** A protocol-2 record goes straight down the chain: encrypted with the secret, packed, sent. */
    @Test
    public void directRecordIsEncryptedAndSent() throws Exception {
        ControllerCenter center = EfsSdk.start(RuntimeEnvironment.getApplication());
        EfsSdk.answer(r -> EfsSdk.plainReply());
        center.send(new TestLog("efs_direct", 2, "event=open"));
        byte[] expected = AesCrypto.encrypt("event=open".getBytes(), EfsSdk.SECRET);
        EfsSdk.waitFor(() -> sentPacked(expected), 5000);

        assertTrue(sentPacked(expected));
        assertArrayEquals("event=open".getBytes(), AesCrypto.decrypt(expected, EfsSdk.SECRET));
    }

    private static boolean sentPacked(byte[] expected) {
        for (StandInServer.Request r : EfsSdk.server().requests) {
            try {
                if ("POST".equals(r.method) && java.util.Arrays.equals(expected, Bytes.gunzipFrom(r.body))) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /** A failed upload keeps the packed file for a later round. */
    @Test
    public void failedUploadKeepsFile() throws Exception {
        ControllerCenter center = EfsSdk.start(RuntimeEnvironment.getApplication());
        Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        EfsSdk.answer(r -> StandInServer.Reply.of(503, new byte[0]));
        center.send(new TestLog("efs_fail", 1, "x=1"));
        ((CacheWriter) CacheFileManager.Holder.getInstance().handlerRegistry.getHandler((byte) 1)).scheduleClose("efs_fail");
        EfsSdk.waitFor(() -> readyFile(context, "efs_fail") != null, 3000);
        File ready = readyFile(context, "efs_fail");
        EfsSdk.waitFor(() -> ProcessLock.ProcessLockHolder.getInstance().isLocked(), 3000);
        LogSendHandler.getInstance().sendEmptyMessage(0);
        EfsSdk.waitFor(() -> EfsSdk.first("POST") != null, 5000);
        Thread.sleep(300);
        assertTrue(ready.exists());
        ready.delete();
    }
}
