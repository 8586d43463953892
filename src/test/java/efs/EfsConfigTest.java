package efs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.config.remote.ConfigSettings;
import com.efs.sdk.base.core.sender.ProcessLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EfsConfigTest {
    /**
     * The started SDK asks the server for a newer config with its sign in a header; a reply that
     * lacks the config's fields leaves the current config in place.
     */
    @Test
    public void fetchesConfigWithSign() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        ConfigSettings current = ConfigManager.getInstance().config;
        int next = current.priority + 10;
        EfsSdk.answer(r -> EfsSdk.plainReply());
        EfsSdk.waitFor(() -> ProcessLock.ProcessLockHolder.getInstance().isLocked(), 3000);
        ConfigManager.getInstance().requestRefreshForVersion(next);
        EfsSdk.waitFor(() -> EfsSdk.first("GET") != null, 5000);
        Thread.sleep(300);

        StandInServer.Request request = EfsSdk.first("GET");
        assertNotNull(request);
        assertTrue(request.headers.toString(), request.headers.values().stream().anyMatch(
                values -> values.stream().anyMatch(v -> decoded(v).contains(EfsSdk.APPID))));
        assertSame(current, ConfigManager.getInstance().config);
    }

    /** A reply that is not a config (no priority field) is not applied. */
    @Test
    public void replyWithoutConfigIsIgnored() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        ConfigSettings current = ConfigManager.getInstance().config;
        ConfigManager.getInstance().applyConfig("{\"efs_old_key\":\"x\"}");
        assertSame(current, ConfigManager.getInstance().config);
        assertTrue(!ConfigManager.getInstance().getConfigMap().containsKey("efs_old_key"));
    }

    /** A saved config is loaded again at start, beside the int priority and long time saved with it. */
    @Test
    public void savedConfigIsLoadedAtStart() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        ConfigManager manager = ConfigManager.getInstance();
        manager.applyConfig("{\"cver\":" + (manager.config.priority + 10)
                + ",\"config\":{\"common\":{\"efs_saved_key\":\"x\"}}}");
        manager.config = ConfigSettings.createDefault();
        manager.handleMessage(Message.obtain(null, 0));
        assertEquals("x", manager.getConfigMap().get("efs_saved_key"));
    }

    private static String decoded(String value) {
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
