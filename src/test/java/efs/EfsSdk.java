package efs;

import android.content.Context;

import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.request.HttpRequestHelper;

import org.json.JSONObject;

import java.util.function.Function;

/**
 * Starts the efs SDK once for the test JVM (its parts are process singletons), pointed at one
 * stand-in log/config server on 127.0.0.1 whose answers each test sets.
 */
public final class EfsSdk {
    public static final String APPID = "xinyue";
    public static final String SECRET = "0123456789abcdef";
    private static StandInServer server;
    private static volatile Function<StandInServer.Request, StandInServer.Reply> answer;
    private static ControllerCenter center;

    private EfsSdk() {
    }

    public static synchronized ControllerCenter start(Context context) throws Exception {
        if (center == null) {
            server = new StandInServer(r -> answer == null ? okReply() : answer.apply(r));
            GlobalEnvStruct env = new GlobalEnvStruct();
            env.mAppContext = context.getApplicationContext();
            env.setAppid(APPID);
            env.setSecret(SECRET);
            env.setUid("u1");
            env.configRefreshDelayMills = 100L;
            env.setLogSendDelayMills(3600000L);
            env.setLogSendIntervalMills(3600000L);
            env.setServerAddress(server.address());
            center = new ControllerCenter(env);
        }
        // each test has its own application: the SDK follows it
        ControllerCenter.getGlobalEnvStruct().mAppContext = context.getApplicationContext();
        center.start();
        return center;
    }

    /** The first request of the given method since the last answer(...), or null. */
    public static StandInServer.Request first(String method) {
        for (StandInServer.Request r : server.requests) {
            if (method.equals(r.method)) {
                return r;
            }
        }
        return null;
    }

    /** Whether a POST came whose gzipped payload, unpacked, satisfies the test. */
    public static boolean posted(java.util.function.Predicate<String> test) {
        for (StandInServer.Request r : server.requests) {
            if ("POST".equals(r.method)) {
                try {
                    byte[] plain = Bytes.gunzipFrom(r.body);
                    if (plain != null && test.test(new String(plain))) {
                        return true;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    public static StandInServer server() {
        return server;
    }

    public static void answer(Function<StandInServer.Request, StandInServer.Reply> a) {
        server.requests.clear();
        answer = a;
    }

    /** The reply the efs servers give: biz code ok and the server time, in the code's keys. */
    public static JSONObject okJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put(CodeStrings.of(HttpRequestHelper.class, 61, 65, 7837), CodeStrings.of(HttpRequestHelper.class, 67, 68, 763));
        json.put(CodeStrings.of(HttpRequestHelper.class, 68, 71, 8455), System.currentTimeMillis() / 1000);
        return json;
    }

    public static StandInServer.Reply okReply() {
        try {
            return StandInServer.Reply.text(okJson().toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
