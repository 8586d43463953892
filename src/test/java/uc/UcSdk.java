package uc;

import android.app.Application;

import com.uc.crashsdk.CrashBridge;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashInfoCache;
import com.uc.crashsdk.util.CrashUploader;
import com.uc.crashsdk.util.SessionContext;
import com.uc.crashsdk.util.StartupStateCheck;
import com.uc.crashsdk.util.StatManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import efs.StandInServer;

/**
 * Starts the crash SDK once for the test JVM with its validate, stats and crash-log servers on
 * 127.0.0.1. The stand-in decrypts each request with the key the SDK builds. The words the SDK
 * looks for in the replies are encoded in its code, so the stand-in's replies (encrypted the SDK's
 * way where it expects that) hold none of them.
 */
public final class UcSdk {
    private static StandInServer server;
    static final List<String> validateBodies = new CopyOnWriteArrayList<>();
    static final List<String> statBodies = new CopyOnWriteArrayList<>();
    static volatile int uploadCode = 200;

    private UcSdk() {
    }

    static byte[] checkKey() {
        byte[] key = new byte[16];
        CrashUploader.copyFourBytes(key, 0, StatManager.getKey());
        CrashUploader.copyFourBytes(key, 4, CrashUploader.getMagicBytes());
        CrashUploader.copyFourBytes(key, 8, SessionContext.getKeyBytes());
        CrashUploader.copyFourBytes(key, 12, CrashInfoCache.getMagic());
        return key;
    }

    static byte[] statKey() {
        byte[] key = new byte[16];
        CrashUploader.copyFourBytes(key, 0, CrashUploader.getMagicBytes());
        CrashUploader.copyFourBytes(key, 4, StatManager.getKey());
        CrashUploader.copyFourBytes(key, 8, CrashInfoCache.getMagic());
        CrashUploader.copyFourBytes(key, 12, StartupStateCheck.getKeyBytes());
        return key;
    }

    static String uploadUrl() {
        return server.address() + "/crash/upload";
    }

    private static StandInServer.Reply answer(StandInServer.Request r) {
        try {
            if (r.path.endsWith("/validate")) {
                validateBodies.add(new String(CrashUploader.cipher(r.body, checkKey(), false)));
                return StandInServer.Reply.of(200, CrashUploader.cipher("received".getBytes(), checkKey(), true));
            }
            if (r.path.endsWith("/stat")) {
                byte[] plain = CrashUploader.cipher(r.body, statKey(), false);
                statBodies.add(new String(plain, 16, plain.length - 16));
                return StandInServer.Reply.text("received");
            }
            return StandInServer.Reply.of(uploadCode, ("received " + r.body.length).getBytes());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized StandInServer start(Application app) throws Exception {
        if (server == null) {
            server = new StandInServer(UcSdk::answer);
            CrashConfig.setStatServerUrl(server.address() + "/crash/stat");
            CrashConfig.setValidateServerUrl(server.address() + "/crash/validate");
        }
        CrashBridge.init(app);
        return server;
    }
}
