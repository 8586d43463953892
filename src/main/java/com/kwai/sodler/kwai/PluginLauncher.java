/*
 * Starts plugin loads through the PluginManager singleton, with one-time manager setup and
 * automatic retry after failures. Each loadPlugin overload turns its listener into a request
 * callback and ends in startLoad. startLoad runs init, copies the manager's retry count into the
 * request, and wraps the callback in CallbackWrapper. A reported failure then cancels the task
 * and, on the main-thread handler, reloads the request if it still allows a retry. init configures
 * the manager only once, from a PluginConfig given to setConfig before the first load or else from
 * built-in defaults.
 */
package com.kwai.sodler.kwai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.sodler.lib.PluginLog;
import com.kwai.sodler.lib.PluginManager;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.ext.ExtConfig;
import com.kwai.sodler.lib.ext.PluginCallback;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.ext.PluginListener;
import com.kwai.sodler.lib.DexPathLoader;
import com.kwai.sodler.lib.plugin.BasePlugin;
import com.kwai.sodler.lib.plugin.PluginLoader;
import com.kwai.sodler.lib.plugin.PluginRequest;
import com.kwai.sodler.lib.request.ExtendedPluginRequest;
import com.kwai.sodler.lib.request.SimplePluginRequest;

import java.io.File;

public final class PluginLauncher {

    /**
     * Encoded manager names for the default and custom setups, read only through decode.
     */
    private static short[] DATA = {(short) 7795, (short) 7791, (short) 7780, (short) 7788, (short) 7781, (short) 7794, (short) 16624, (short) 16620, (short) 16615, (short) 16623, (short) 16614, (short) 16625};
    /**
     * Marks that the manager has been set up. It is written only inside the synchronized init, so
     * later loads skip setup.
     */
    private static volatile boolean initialized;
    /**
     * Consulted by init on the first load only. The install hook fetches it through getConfig each
     * time it runs, so it sees whatever config is current then.
     */
    private static PluginConfig config;
    /**
     * Bound to the main looper, so retry runnables always run on the main thread whatever thread
     * reported the failure.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // XOR-decodes the characters DATA[start..end) with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (DATA[start + index] ^ key);
        }
        return new String(chars);
    }

    public static com.kwai.sodler.kwai.PluginLauncher.PluginConfig getConfig() {
        return config;
    }

    private static
    <P extends BasePlugin, R extends PluginRequest<P>> void startLoad(Context context, R request, PluginCallback<P, R> callback) {
        // The manager must be set up before its config is read on the next line.
        init(context);
        // The retry count is 1 on the default path or the value from PluginConfig.getMaxRetryCount
        // on the custom path.
        request.setRetryCount(PluginManager.getInstance().getConfig().getRetryCount());
        request.setCallback(new CallbackWrapper<>(callback, new RetryCallback<P, R>() {
            @Override
            public final void onComplete(final R failedRequest) {
                // The failed task is cancelled before any reload, so the retry starts a new task
                // for the same request.
                PluginManager.getInstance().cancelTask(failedRequest);
                // An update error delays the retry by 1000 ms. Any other error uses 0 ms, which
                // still defers the reload to a later main-loop turn.
                final boolean updateFailed = failedRequest.getError() instanceof PluginError.UpdateError;
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // shouldRetry is evaluated when the runnable runs, not when the failure
                        // was reported, so the request itself decides whether retries remain.
                        if (failedRequest.shouldRetry()) {
                            PluginManager.getInstance().load(failedRequest, 16);
                        }
                    }
                }, updateFailed ? 1000 : 0);
            }
        }));
        // The first attempt uses the same load call and flag as the retries.
        PluginManager.getInstance().load(request, 16);
    }

    public static void loadPlugin(Context context, PluginInfo pluginInfo, PluginCallback.SimpleCallback callback) {
        startLoad(context, new SimplePluginRequest(pluginInfo), callback);
    }

    public static void loadPlugin(Context context, PluginInfo pluginInfo, PluginCallback.ExtendedCallback callback) {
        startLoad(context, new ExtendedPluginRequest(pluginInfo), callback);
    }

    /**
     * For the so loaders' listener: start, download done, loaded and failed are passed on.
     */
    public static void loadPlugin(Context context, PluginInfo pluginInfo, final PluginListener.PluginCallback callback) {
        // Only start, progress, success and failure are forwarded. The progress event is reported
        // to the listener as download finished.
        loadPlugin(context, pluginInfo, new PluginCallback.ExtendedCallback() {
            @Override
            public void onStart(ExtendedPluginRequest request) {
                callback.onStart(request);
            }

            @Override
            public void onProgress(ExtendedPluginRequest request) {
                callback.onDownloadFinished(request);
            }

            @Override
            public void onSuccess(ExtendedPluginRequest request, DexPathLoader plugin) {
                callback.onLoaded(request, plugin);
            }

            @Override
            public void onFailure(ExtendedPluginRequest request, PluginError error) {
                callback.onFailed(request, error);
            }
        });
    }

    /**
     * For the so loaders' adapter: pre-load, post-update, post-load and fail are passed on.
     */
    public static void loadPlugin(Context context, PluginInfo pluginInfo, final PluginListener.Adapter adapter) {
        // The same four events are mapped onto the adapter. Progress becomes onPostUpdate and
        // success becomes onPostLoad.
        loadPlugin(context, pluginInfo, new PluginCallback.ExtendedCallback() {
            @Override
            public void onStart(ExtendedPluginRequest request) {
                adapter.onPreLoad(request);
            }

            @Override
            public void onProgress(ExtendedPluginRequest request) {
                adapter.onPostUpdate(request);
            }

            @Override
            public void onSuccess(ExtendedPluginRequest request, DexPathLoader plugin) {
                adapter.onPostLoad(request, plugin);
            }

            @Override
            public void onFailure(ExtendedPluginRequest request, PluginError error) {
                adapter.onFail(request, error);
            }
        });
    }

    public static void setConfig(com.kwai.sodler.kwai.PluginLauncher.PluginConfig pluginConfig) {
        // The config affects manager setup only if set before the first load, because init runs
        // its body once.
        config = pluginConfig;
    }

    /**
     * Default setup uses retry count 1, debug mode on and no forced update, and gives the loader a
     * PluginDownloader as its update callback.
     */
    private static synchronized void initDefaultConfig(Context context) {
        ExtConfig.Builder builder = new ExtConfig.Builder();
        builder.setName(decode(0, 6, 7680));
        builder.setRetryCount(1);
        builder.setForceUpdate(false);
        builder.setDebugMode(true);
        PluginManager.getInstance().init(context, builder.build());
        PluginManager.getInstance().getLoader().setCallback(new PluginDownloader());
    }

    private static synchronized void init(final Context context) {
        // The synchronized method plus the flag let concurrent first loads initialise the manager
        // only once.
        if (!initialized) {
            if (config == null) {
                initDefaultConfig(context);
                initialized = true;
            } else {
                ExtConfig.Builder builder = new ExtConfig.Builder();
                builder.setName(decode(6, 12, 16515));
                builder.setRetryCount(config.getMaxRetryCount());
                builder.setForceUpdate(false);
                builder.setDebugMode(config.isDebugMode());
                PluginManager.getInstance().init(context, builder.build());
                // The install hook passes each downloaded file to the config's onInstalled. An
                // UpdateError thrown there propagates back to the loader.
                PluginManager.getInstance().getLoader().setCallback(new PluginLoader.UpdateCallback() {
                    @Override
                    public final void install(PluginRequest request, File file) throws PluginError.UpdateError {
                        getConfig().onInstalled(request, file);
                    }
                });
                initialized = true;
            }
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Supplies the custom setup: debug flag, retry count, and the step that installs a downloaded
     * plugin file.
     */
    public interface PluginConfig {

        boolean isDebugMode();

        int getMaxRetryCount();

        void onInstalled(PluginRequest request, File file) throws PluginError.UpdateError;
    }

    /**
     * Invoked after a failed request has been reported, so a retry can be scheduled.
     */
    public interface RetryCallback<P extends BasePlugin, R extends PluginRequest<P>> {
        void onComplete(R request);
    }

    /**
     * Passes each event to the wrapped callback when it is not null. On failure it also logs the
     * error and then invokes the retry callback, so the delegate learns of the failure before any
     * retry is scheduled.
     */
    public static final class CallbackWrapper<P extends BasePlugin, R extends PluginRequest<P>> extends PluginCallback.BaseCallback<P, R> {
        public PluginCallback<P, R> delegate;
        public RetryCallback<P, R> callback;

        /**
         * Encoded log tag and message text, read only through this class's own decode.
         */
        private static short[] DATA = {(short) 3529, (short) 3530, (short) 3524, (short) 3521, (short) 3461, (short) 3523, (short) 3524, (short) 3532, (short) 3529, (short) 3520, (short) 3521, (short) 3487, (short) 200, (short) 7994, (short) 7942, (short) 7949, (short) 7941, (short) 7948, (short) 7963, (short) 8007, (short) 7937, (short) 7948, (short) 7941, (short) 7961, (short) 7948, (short) 7963};

        // XOR-decodes the characters DATA[start..end) with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[(end - start)];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (DATA[start + index] ^ key);
            }
            return new String(chars);
        }

        public CallbackWrapper(PluginCallback<P, R> delegate, RetryCallback<P, R> retryCallback) {
            this.delegate = delegate;
            this.callback = retryCallback;
        }

        @Override
        public final void onStart(R request) {
            if (this.delegate != null) {
                this.delegate.onStart(request);
            }
        }

        @Override
        public final void onSuccess(R request, P plugin) {
            if (this.delegate != null) {
                this.delegate.onSuccess(request, plugin);
            }
        }

        @Override
        public final void onFailure(R request, PluginError pluginError) {
            // pluginError is dereferenced before any null check, so a failure must always carry an
            // error. The log line joins the error code and message.
            StringBuilder sb = new StringBuilder(decode(0, 12, 3493));
            sb.append(pluginError.getCode());
            sb.append(decode(12, 13, 242));
            sb.append(pluginError.getMessage());
            PluginLog.e(decode(13, 26, 8041), sb.toString());
            if (this.delegate != null) {
                this.delegate.onFailure(request, pluginError);
            }
            // The retry callback runs even when no delegate is set.
            if (this.callback != null) {
                this.callback.onComplete(request);
            }
        }

        @Override
        public final void onProgress(R request) {
            if (this.delegate != null) {
                this.delegate.onProgress(request);
            }
        }

        @Override
        public final void onFinish(R request) {
            if (this.delegate != null) {
                this.delegate.onFinish(request);
            }
        }
    }
}
