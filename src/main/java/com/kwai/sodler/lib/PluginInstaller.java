/*
 * Drives a plugin request from lookup to a loaded plugin and reports the outcome through the
 * request's environment callback. execute first serves a plugin already loaded under the same id
 * from an in-memory cache. Otherwise it finds the plugin info and picks a stored version matching
 * it, removing stored versions that do not match, or asks the updater to fetch one. Once the
 * request reaches state 1 with a file path, a plugin instance is built from the request's class
 * name, installed or reused from storage, loaded and cached. Results go out through
 * dispatchResult, failTask or cancelTask.
 */
package com.kwai.sodler.lib;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.utils.FileStreamUtils;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.config.PluginVersion;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.kwai.kwai.ClassLoaderPatcher;
import com.kwai.sodler.lib.plugin.BasePlugin;
import com.kwai.sodler.lib.plugin.PluginDescriptor;
import com.kwai.sodler.lib.plugin.PluginEnvironment;
import com.kwai.sodler.lib.plugin.PluginRequest;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final class PluginInstaller implements PluginDescriptor {
    private static short[] encoded = {6458, 6406, 6413, 6405, 6412, 6427, 6471, 6405, 6406, 6408, 6413, 6412, 6427, 2653,
            2671, 2680, 2633, 2680, 2669, 2673, 2650, 2677, 2680, 2666, 2666, 2645, 2678, 2680, 2685, 2684, 2667, 2615,
            2672, 2679, 2675, 2684, 2682, 2669, 2617, 2687, 2680, 2672, 2677, 2684, 2685, 1296, 1313, 1338, 1393, 1335,
            1336, 1341, 1332, 1393, 1343, 1342, 1317, 1393, 1332, 1321, 1336, 1314, 1317, 1407, 3276, 3310, 3297, 3247,
            3297, 3296, 3323, 3247, 3304, 3306, 3323, 3247, 3327, 3299, 3322, 3304, 3302, 3297, 3247, 3302, 3297, 3324,
            3323, 3310, 3297, 3308, 3306, 3247, 9652, 9623, 9625, 9628, 4755, 4782, 4858, 4793, 4795, 4788, 4858, 4792,
            4799, 4858, 4798, 4789, 4781, 4788, 4790, 4789, 4795, 4798, 4799, 4798, 4858, 4789, 4788, 4790, 4771, 4858,
            4789, 4788, 4858, 4749, 4787, 4764, 4787, 7912, 7883, 7877, 7872, 7812, 7892, 7880, 7889, 7875, 7885, 7882,
            7812, 7874, 7877, 7885, 7880, 7873, 7872, 7816, 7812, 7892, 7877, 7888, 7884, 7812, 7833, 7812, 2222, 2194,
            2201, 2193, 2200, 2191, 2259, 2193, 2194, 2204, 2201, 2200, 2191, 7978, 7945, 7943, 7938, 8006, 7945, 7956,
            8006, 7951, 7944, 7957, 7954, 7943, 7946, 7946, 8006, 7958, 7946, 7955, 7937, 7951, 7944, 8006, 7936, 7943,
            7951, 7946, 7939, 7938};
    private final Context mContext;
    /**
     * Maps a request id to its plugin. Only loaded plugins are stored, and lookups ignore entries
     * that are no longer loaded.
     */
    private final ConcurrentHashMap<String, BasePlugin> pluginCache = new ConcurrentHashMap<>();

    // Decodes a slice of the XOR-encoded table into a string.
    private static String makeDecryp(int startIndex, int endIndex, int offset) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++)
            chars[i] = (char) (encoded[startIndex + i] ^ offset);
        return new String(chars);
    }

    /**
     * Keeps the application context rather than the given one. The caller's class loader is
     * patched when it is a BaseDexClassLoader; any exception from patching is logged, not thrown,
     * so construction still succeeds.
     */
    public PluginInstaller(Context context) {
        mContext = context.getApplicationContext();
        try {
            ClassLoader l = context.getClassLoader();
            if (l instanceof BaseDexClassLoader) {
                ClassLoaderPatcher.patch((BaseDexClassLoader) l);
            }
        } catch (Exception e) {
            PluginLog.e(makeDecryp(0, 13, 6505), makeDecryp(13, 45, 2585), e);
        }
    }

    /**
     * Marks the request cancelled with state -7 and notifies the callback's onCanceled.
     */
    private static void cancelTask(PluginRequest request) {
        request.getState();
        request.setState(-7);
        PluginEnvironment env = request.getEnvironment();
        env.getCallback().onCanceled(request);
    }

    /**
     * The plugin's name is used as the path of its source file, which must exist, else load error
     * 3001. An instance already cached for the id is returned and the given plugin is dropped.
     * Otherwise the plugin takes the request's id and version and loads from storage's copy when
     * storage reports it reusable and the path is valid. Failing that, storage installs it and the
     * load uses the returned path.
     */
    private BasePlugin loadPlugin(
            PluginRequest request, BasePlugin plugin) throws PluginError.InstallError, PluginError.LoadError {
        BasePlugin loadTarget = plugin;
        String srcPath = loadTarget.getName();
        File srcFile = new File(srcPath);
        PluginEnvironment env = request.getEnvironment();
        if (!srcFile.exists()) {
            throw new PluginError.LoadError(makeDecryp(45, 64, 1361), 3001);
        } else {
            String id = request.getId();
            String version = request.getVersion();
            BasePlugin cachedPlugin = findPlugin(id);
            if (cachedPlugin != null) {
                return cachedPlugin;
            } else {
                loadTarget.setId(id);
                loadTarget.setVersion(version);
                if (env.getStorage().isReusable(id, version)) {
                    String cachedPath = env.getStorage().getPluginFilePath(id, version);
                    if (FileStreamUtils.isFileValid(cachedPath)) {
                        loadTarget.setPath(cachedPath);
                        loadTarget.load(mContext, cachedPath);
                        cacheLoaded(id, loadTarget);
                        return loadTarget;
                    }
                }

                String snapshot = env.getStorage().installPlugin(loadTarget);
                loadTarget.setPath(snapshot);
                loadTarget.load(mContext, snapshot);
                cacheLoaded(id, loadTarget);
                // After a fresh install the source file is deleted only when its path ends with
                // the configured suffix; the installed copy is what was loaded.
                if (srcPath.endsWith(env.getConfig().getSuffix())) {
                    FileStreamUtils.delete(srcPath);
                }

                return loadTarget;
            }
        }
    }

    /**
     * Records state -5 and the error, then reports through dispatchResult, which sees the non-zero
     * state and passes the error to onLoadFailed.
     */
    private void failTask(
            PluginRequest request, PluginError
                    error) {
        request.getState();
        request.setState(-5);
        request.setError((error));
        dispatchResult(request);
    }

    private void cacheLoaded(String id, BasePlugin plugin) {
        // Locks on this, as findPlugin does, so a put cannot interleave with findPlugin's
        // read-and-check.
        synchronized (this) {
            if (plugin != null && plugin.isLoaded()) {
                pluginCache.put(id, plugin);
            }
        }
    }

    @Override
    public final BasePlugin findPlugin(String id) {
        synchronized (this) {
            BasePlugin rs = pluginCache.get(id);
            return rs != null && rs.isLoaded() ? rs : null;
        }
    }

    private static void prepareTask(PluginRequest request) {
        request.getState();

        request.getEnvironment().getCallback();
    }

    /**
     * State 0 with a plugin reports success. State 0 without a plugin is downgraded to -1 and
     * handled as a failure. Any non-zero state calls onLoadFailed with the request's error,
     * wrapping a throwable that is not a PluginError in load error 4011. With no error at all it
     * builds a new 4011 error whose message ends with the state, so state -1 gives a message
     * ending in -1.
     */
    private static void dispatchResult(PluginRequest request) {
        request.getState();

        if (request.getState() == 0) {
            BasePlugin plugin = request.getPlugin();
            if (plugin != null) {
                request.getEnvironment().getCallback().onLoadSuccess(request, plugin);
                return;
            } else {
                request.setState(-1);
            }
        }

        if (request.getState() != 0) {
            PluginError
                    error;
            if (request.getError() != null) {
                Throwable raw = request.getError();
                if (raw instanceof PluginError   ) {
                    error = (PluginError   ) raw;
                } else {
                    error = new PluginError.LoadError(raw, 4011);
                }
            } else {
                error = new PluginError.LoadError(makeDecryp(64, 92, 3215) + request.getState(), 4011);
            }

            request.getEnvironment().getCallback().onLoadFailed(request, error);
        }
    }

    @Override
    public final PluginRequest execute(PluginRequest request) {
        request.getId();
        request.setLabel(makeDecryp(92, 96, 9720));
        prepareTask(request);
        // Cancellation is checked before reset, so a request cancelled before execute touches
        // neither the cache nor storage.
        if (request.isCanceled()) {
            cancelTask(request);
            return request;
        } else {
            request.reset();
            // This lookup is by id only, so the cached plugin is returned whatever version the
            // request asks for.
            BasePlugin cachedPlugin = pluginCache.get(request.getId());
            if (cachedPlugin != null && cachedPlugin.isLoaded()) {
                request.setPlugin(cachedPlugin);
                cachedPlugin.getName();
                request.setState(0);
                dispatchResult(request);
                return request;
            } else {
                List<PluginVersion> versionList = request.getPluginList();
                PluginInfo info = PluginInfoFinder.find(request);
                if (info == null) {
                    request.setState(-1);
                    dispatchResult(request);
                    return request;
                } else {
                    PluginVersion version = null;
                    // A stored version equal to info.version is kept, the last one if several
                    // match; every other stored version is removed from storage. For example, with
                    // 1.0 and 1.2 stored and info at 1.2, 1.2 is kept and 1.0 deleted.
                    if (versionList != null && !versionList.isEmpty()) {
                        for (PluginVersion candidate : versionList) {
                            if (info.version.equals(candidate.version)) {
                                version = candidate;
                            } else {
                                request.getEnvironment().getStorage().removeStoredPlugin(request.getId(), candidate.version);
                            }
                        }
                    }

                    if (version == null) {
                        // With no matching stored version, off Wi-Fi the download is refused when
                        // the info is verified, or when it is enabled and this is a retry. &&
                        // binds tighter than ||, so verified alone is enough. Example: off Wi-Fi,
                        // verified false, enabled true and retry count 0 goes on to update.
                        if (!NetworkUtils.isWifiConnected(mContext) && (info.verified || info.enabled && request.getRetryCount() > 0)) {
                            failTask(request, new PluginError.NotWifiDownloadError(makeDecryp(96, 129, 4826), 2007));
                            return request;
                        }
                        request.getEnvironment().getUpdater().update(request);
                    } else {
                        // A matching stored version needs no download. Its stored path becomes
                        // both the file and download path, and state 1 lets the load step below
                        // run.
                        String cachedPath = request.getEnvironment().getStorage().getPluginFilePath(version.name, version.version);
                        request.setFilePath(cachedPath);
                        request.setDownloadPath(cachedPath);
                        request.setState(1);
                        request.setVersion(version.version);
                    }

                    // State 1 means a file is ready, either from storage or from the updater. Any
                    // other state, including what a failed or cancelled update left, goes to
                    // dispatchResult as it is.
                    if (request.getState() == 1) {
                        String clzName = request.getPluginClassName();
                        if (!TextUtils.isEmpty(clzName)) {
                            // Cancellation is checked again after the instance is built, since the
                            // update above may have run in between.
                            BasePlugin plugin = request.newPlugin(clzName).setInfo(info);

                            if (request.isCanceled()) {
                                cancelTask(request);
                                return request;
                            }

                            try {
                                BasePlugin p = loadPlugin(request, plugin);
                                request.setPlugin(p);
                                request.setState(0);
                                dispatchResult(request);
                            } catch (PluginError.LoadError | PluginError.InstallError e) {
                                failTask(request, e);
                            } catch (Throwable e) {
                                String msg = makeDecryp(129, 156, 7844) + clzName;
                                PluginLog.e(makeDecryp(156, 169, 2301), msg, e);
                                failTask(request, new PluginError.InstallError(makeDecryp(169, 198, 8038), 4004));
                            }

                            return request;
                        } else {
                            request.setState(-1);
                            dispatchResult(request);
                            return request;
                        }
                    } else {
                        dispatchResult(request);
                        return request;
                    }
                }
            }
        }
    }
}
