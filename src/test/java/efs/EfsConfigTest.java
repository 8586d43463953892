package efs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.config.remote.ConfigParser;
import com.efs.sdk.base.core.config.remote.RemoteConfigRefresher;
import com.efs.sdk.base.core.sender.ProcessLock;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EfsConfigTest {
    private static String configReply(int priority, String key, String value) throws Exception {
        JSONObject settings = new JSONObject();
        settings.put(key, value);
        JSONObject config = new JSONObject();
        config.put(CodeStrings.of(ConfigParser.class, 73, 79, 367), settings);
        JSONObject reply = EfsSdk.okJson();
        reply.put(CodeStrings.of(ConfigParser.class, 69, 73, 9248), priority);
        reply.put(CodeStrings.of(ConfigParser.class, 63, 69, 4510), config);
        return reply.toString();
    }

    /** The started SDK fetches the remote config from the server and applies a newer one. */
    @Test
    public void fetchesAndAppliesConfig() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        int next = ConfigManager.getInstance().config.priority + 10;
        String reply = configReply(next, "efs_test_key", "v" + next);
        EfsSdk.answer(r -> StandInServer.Reply.text(reply));
        EfsSdk.waitFor(() -> ProcessLock.ProcessLockHolder.getInstance().isLocked(), 3000);
        ConfigManager.getInstance().requestRefreshForVersion(next);
        EfsSdk.waitFor(() -> ConfigManager.getInstance().config.priority == next, 5000);

        assertEquals(next, ConfigManager.getInstance().config.priority);
        assertEquals("v" + next, ConfigManager.getInstance().getConfigMap().get("efs_test_key"));
        StandInServer.Request request = EfsSdk.first("GET");
        assertNotNull(request.header(CodeStrings.of(RemoteConfigRefresher.class, 103, 113, -28696)));
    }

    /** A config that does not beat the current priority is left unapplied. */
    @Test
    public void olderConfigIsIgnored() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        int current = ConfigManager.getInstance().config.priority;
        ConfigManager.getInstance().applyConfig(configReply(current, "efs_old_key", "x"));
        assertEquals(current, ConfigManager.getInstance().config.priority);
        assertTrue(!ConfigManager.getInstance().getConfigMap().containsKey("efs_old_key"));
    }
}
