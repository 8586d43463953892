package efs;

import android.content.Context;

import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import java.util.function.Function;

/**
 * Starts the efs SDK once for the test JVM (its parts are process singletons), pointed at one
 * stand-in log/config server on 127.0.0.1 whose answers each test sets. The keys of the servers'
 * replies are encoded in the code, so the stand-in's replies carry none of them: the code takes
 * each reply as unconfirmed.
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
            server = new StandInServer(r -> answer == null ? plainReply() : answer.apply(r));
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

    /** A 200 reply with an empty JSON object: none of the keys the code reads. */
    public static StandInServer.Reply plainReply() {
        return StandInServer.Reply.text("{}");
    }

    /** Whether a request came with a header whose value is the given text. */
    public static boolean sentHeaderValue(String value) {
        for (StandInServer.Request r : server.requests) {
            for (java.util.List<String> values : r.headers.values()) {
                if (values.contains(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
