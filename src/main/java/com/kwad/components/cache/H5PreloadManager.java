/*
 * Serves WebView resource requests from locally downloaded H5 packages and keeps those packages in
 * step with the SDK config. init runs once: on a background thread it loads the saved package list
 * from a cache file, starts downloads and listens for network changes to start them again.
 * shouldInterceptRequest sends requests that carry a query id to interceptUrl, which times and
 * reports each lookup; other requests are tried against every id in mPreloadedUrls. mPreloadModels
 * is the shared list of downloaded packages, guarded by locking on itself and mirrored to the
 * cache file, and mPreloadedUrls is rebuilt from it after each load or save.
 */
package com.kwad.components.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.kwad.components.cache.preload.PackageDownloader;
import com.kwad.components.cache.preload.PreloadChecker;
import com.kwad.components.cache2.CacheFileUtils;
import com.kwad.components.cache2.WebViewLoadReporter;
import com.kwad.components.core.crash.CrashReporter;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.NetworkMonitor;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.SdkConfigRegistry;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.model.kwai.AdSceneData;
import com.kwad.sdk.model.kwai.ApkInfo;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.ContextUtils;
import com.kwad.sdk.utils.FileStreamUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.BackgroundThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5PreloadManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile H5PreloadManager sInstance;
    /**
     * Encoded log tags and messages; decode turns a range of entries into text using that range's
     * key.
     */
    private static short[] STRINGS = {-24713, 29012, 27581, 16588, 25243, 26931, 16433, 24043, -31265, 3648, 3667, 3658,
            -31874, 24746, -31633, 26555, 28161, 18208, -31146, 2321, 1366, 1363, 1351, 1346, 1367, 1350, 1395, 1346,
            1344, 1352, 1346, 1348, 1350, 1386, 1357, 1351, 1350, 1371, 1381, 1354, 1359, 1350, 6642, 6629, 6625, 6628,
            6560, 6640, 6625, 6627, 6635, 6625, 6631, 6629, 6601, 6638, 6628, 6629, 6648, 6560, 6630, 6633, 6636, 6629,
            6560, 6629, 6642, 6642, 6639, 6642, 2303, 2254, 2261, 2245, 2270, 2259, 2279, 2262, 2260, 2268, 2262, 2256,
            2258, 2298, 2262, 2265, 2262, 2256, 2258, 2245, 5666, 5665, 5679, 5674, 5742, 5693, 5691, 5677, 5677, 5675,
            5693, 5693, 5742, 5690, 5671, 5667, 5675, 5748, 9048, 9048, 8960, 8967, 8985, 9039, 703, 700, 690, 695, 755,
            693, 690, 698, 703, 755, 694, 673, 673, 700, 673, 670, 672, 692, 745, 162, 250, 253, 227, 181, 3628, 3613,
            3590, 3606, 3597, 3584, 3635, 3585, 3590, 3634, 3597, 3585, 3603, 3623, 3592, 3597, 3585, 3594, 3600, 16457,
            3652, 3617, 3612, 3591, 3585, 3604, 3600, 3597, 3595, 3594, 3652};
    /**
     * Encoded log tags and messages for the download callbacks in startDownload, read the same way
     * through decode.
     */
    private static short[] DOWNLOAD_LOG_STRINGS = {4968, 4963, 4987, 4962, 4960, 4963, 4973, 4968, 4908, 4963, 4962,
            4959, 4984, 4973, 4990, 4984, 4918, 4908, 2983, 2966, 2957, 2973, 2950, 2955, 3007, 2958, 2956, 2948, 2958,
            2952, 2954, 2978, 2958, 2945, 2958, 2952, 2954, 2973, 721, 730, 706, 731, 729, 730, 724, 721, 661,
            710, 704, 726, 726, 720, 710, 710, 655, 661, 1287, 1334, 1325, 1341, 1318, 1323, 1311, 1326, 1324,
            1316, 1326, 1320, 1322, 1282, 1326, 1313, 1326, 1320, 1322, 1341, 5996, 5995, 6006, 6001, 5988,
            5993, 5993, 5925, 6006, 6000, 5990, 5990, 5984, 6006, 6006, 5951, 5925, 5704, 5699, 5723, 5698,
            5696, 5699, 5709, 5704, 5644, 5706, 5709, 5701, 5696, 5721, 5726, 5705, 5654, 5644, 1689, 1704,
            1715, 1699, 1720, 1717, 1665, 1712, 1714, 1722, 1712, 1718, 1716, 1692, 1712, 1727, 1712, 1718,
            1716, 1699};
    /**
     * Set once under the lock in init but read without one in shouldInterceptRequest, hence
     * volatile.
     */
    private volatile boolean mHasInit = false;
    /**
     * Application context from init, used for file paths, Wi-Fi checks and downloads.
     */
    private Context mContext;
    /**
     * Downloaded packages that passed PreloadChecker; copy-on-write, so removeObsoleteModels can
     * remove entries while iterating over a snapshot.
     */
    private final List<ApkInfo> mPreloadModels = new CopyOnWriteArrayList();
    /**
     * Holds appId values, not URLs: the ids of autoInstall packages plus any id seen by
     * interceptUrl, tried in order for requests that carry no id.
     */
    private final List<String> mPreloadedUrls = new CopyOnWriteArrayList();
    /**
     * appIds with a download in progress, used by startDownload to refuse a second start.
     */
    private final List<String> mDownloadingIds = new CopyOnWriteArrayList();
    /**
     * Stays 0 unless init's background task passed the config switch.
     */
    private long mStartTime;
    private final NetworkMonitor.NetworkListener mNetworkListener = new NetworkMonitor.NetworkListener() {
        @Override // com.kwad.sdk.core.NetworkMonitor.NetworkListener
        public void onNetworkChanged(NetworkMonitor.NetworkState state) {
            // Any other state is ignored; regaining Wi-Fi or mobile data restarts preloading of
            // packages not yet downloaded.
            if (state == NetworkMonitor.NetworkState.WIFI || state == NetworkMonitor.NetworkState.MOBILE) {
                preloadAll();
            }
        }
    };

    // Log strings are kept XOR-encoded and decoded on use.
    private static String decode(short[] table, int start, int end, int key) {
        // Output length is end - start with end exclusive, each char being table[start + i] XOR
        // key; for example range 70 to 90 yields a 20-character string.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (table[start + i] ^ key);
        }
        return new String(chars);
    }

    private H5PreloadManager() {
    }

    /**
     * Double-checked locking; sInstance is volatile so a second thread never sees a half-built
     * instance.
     */
    public static H5PreloadManager getInstance() {
        if (sInstance == null) {
            synchronized (H5PreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new H5PreloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null ctx or any call after the first does nothing. mHasInit turns true before the
     * background work ends, so early requests may find no models and get null.
     */
    public final void init(Context ctx) {
        synchronized (this) {
            if (!mHasInit && ctx != null) {
                mContext = ContextUtils.getAppContext(ctx);
                mHasInit = true;
                BackgroundThreadUtils.execute(new SafeRunnable() {
                    @Override
                    public void doTask() {
                        try {
                            // With the switch off the task stops here: nothing is loaded or
                            // registered, yet mHasInit stays true.
                            if (!AdConfig.isConfigEnabled(SdkConfigRegistry.h5PreloadSwitch)) {
                                return;
                            }
                            mStartTime = System.currentTimeMillis();
                            // The saved list is loaded before preloadAll so already-downloaded
                            // packages can be served at once, and the listener is registered last.
                            loadCacheFromFile(ctx);
                            preloadAll();
                            NetworkMonitor.getInstance().registerListener(mContext, mNetworkListener);
                        } catch (Throwable th) {
                            CrashReporter.handleException(th);
                        }
                    }
                });
            }
        }
    }

    /**
     * A non-empty query value is taken as the package appId; without one, every known id is tried.
     * Returning null leaves the WebView to load the URL itself.
     */
    public final WebResourceResponse shouldInterceptRequest(String url, String webUrl) {
        if (!mHasInit) {
            return null;
        }
        String suffix = CacheFileUtils.getUriQueryParam(url);
        if (!TextUtils.isEmpty(suffix)) {
            WebViewLoadReporter.recordResourceTime(webUrl, suffix, url);
            WebResourceResponse response = interceptUrl(suffix, url);
            WebViewLoadReporter.recordSubResource(webUrl, suffix, url);
            return response;
        }
        return loadPreloadedResource(url);
    }

    /**
     * Adding the appId to mPreloadedUrls lets later requests without an id also try this package.
     * Reports hit 1 or 0, the loadResource message on a miss, and the elapsed milliseconds.
     */
    private WebResourceResponse interceptUrl(String appId, String url) {
        WebResourceResponse response;
        long startTime = System.currentTimeMillis();
        String errorMsg = "";
        try {
            WebViewLoadReporter.LoadMessage loadMessage = new WebViewLoadReporter.LoadMessage();
            if (!mPreloadedUrls.contains(appId)) {
                mPreloadedUrls.add(appId);
            }
            response = loadResource(appId, url, loadMessage, false);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            String tag = decode(STRINGS, 70, 90, 2231);
            boolean hitCache = response != null;
            if (hitCache) {
                AdLogger.debug(tag, decode(STRINGS, 90, 108, 5710) + costTime + decode(STRINGS, 108, 114, 9077) + url);
            } else {
                errorMsg = loadMessage.msg;
                AdLogger.debug(tag, decode(STRINGS, 114, 133, 723) + loadMessage.msg + decode(STRINGS, 133, 138, 143) + url);
            }
            WebViewLoadReporter.reportHybridLoad(url, appId, hitCache ? 1 : 0, errorMsg, costTime);
        } catch (Throwable throwable) {
            AdLogger.printStackTraceOnly(throwable);
            long endTime2 = System.currentTimeMillis();
            long costTime2 = endTime2 - startTime;
            WebViewLoadReporter.reportHybridLoad(url, appId, 0, decode(STRINGS, 138, 169, 3684) + Log.getStackTraceString(throwable), costTime2);
            return null;
        }
        return response;
    }

    public final long getStartTime() {
        return mStartTime;
    }

    /**
     * Skipped entirely when preloading is disabled in config; otherwise the work runs on a
     * background thread.
     */
    public final void preloadAll() {
        if (!AdConfig.isPreloadEnabled()) {
            return;
        }
        BackgroundThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ApkInfo> configModels = parseConfigModels();
                    if (configModels == null || configModels.isEmpty()) {
                        return;
                    }
                    // Removes from configModels every entry already downloaded, so the loop below
                    // only starts downloads for new packages.
                    removeObsoleteModels(configModels);
                    for (ApkInfo model : configModels) {
                        // Only packageType 1 is preloaded. loadType 1 downloads on any network, 2
                        // only on Wi-Fi, any other value never; a type-2 model on mobile data
                        // waits for a later preloadAll.
                        if (model.packageType == 1) {
                            int i = model.loadType;
                            if (i == 1 || (i == 2 && NetworkUtils.isWifiConnected(mContext))) {
                                startDownload(model);
                            }
                        }
                    }
                } catch (Throwable e) {
                    CrashReporter.handleException(e);
                }
            }
        });
    }

    /**
     * Reloads the saved list first so the comparison uses persisted state. Kept models are dropped
     * from availableModels; models missing from config have their file at appIconUrl (the cache
     * path from fillPackageInfo) deleted and are removed. The save then rewrites the file and
     * rebuilds mPreloadedUrls.
     */
    private void removeObsoleteModels(List<ApkInfo> availableModels) {
        synchronized (mPreloadModels) {
            loadCacheFromFile(mContext);
            for (ApkInfo preloadModel : mPreloadModels) {
                if (availableModels.contains(preloadModel)) {
                    availableModels.remove(preloadModel);
                } else {
                    FileStreamUtils.deleteFile(new File(preloadModel.appIconUrl));
                    mPreloadModels.remove(preloadModel);
                }
            }
            saveCacheToFile(mContext);
        }
    }

    /**
     * Flattens every scene's apkInfos into one list, filling each model from its scene and keeping
     * only those that pass isValid. Returns null when config or its H5 list is absent, and may
     * return an empty list.
     */
    private List<ApkInfo> parseConfigModels() {
        SdkConfigData config = AdConfig.getSdkConfigData();
        if (config == null) {
            return null;
        }
        List<AdSceneData> data = config.h5PreloadConfigs;
        if (data == null) {
            return null;
        }
        List<ApkInfo> list = new ArrayList<>();

        for (AdSceneData item : data) {
            for (ApkInfo model : item.apkInfos) {
                fillPackageInfo(model, item);
                if (model.isValid()) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * appId always comes from the scene; appName and appIconUrl are set only when packageUrl and
     * its stripped form are non-empty, otherwise they keep their parsed values.
     */
    private void fillPackageInfo(ApkInfo model, AdSceneData scene) {
        model.appId = scene.sceneId;
        if (!TextUtils.isEmpty(model.packageUrl)) {
            String url = CacheFileUtils.stripSuffixFromPath(model.packageUrl);
            if (!TextUtils.isEmpty(url)) {
                model.appName = url;
                model.appIconUrl = CacheFileUtils.getCacheFileSuffixPath(mContext, url);
            }
        }
    }

    private void startDownload(ApkInfo model) {
        // Ids stay in mDownloadingIds from this call until onSuccess or onFailure, which stops a
        // second download of the same package.
        synchronized (mDownloadingIds) {
            if (mDownloadingIds.contains(model.appId)) {
                return;
            }
            mDownloadingIds.add(model.appId);
        }
        PackageDownloader.startDownload(mContext, model, new PackageDownloader.DownloadListener2() {
            @Override
            public void onStart(ApkInfo model2) {
                // Adds the id only if absent, so the list holds no duplicates even if the callback
                // follows startDownload's own add.
                synchronized (mDownloadingIds) {
                    if (!mDownloadingIds.contains(model2.appId)) {
                        mDownloadingIds.add(model2.appId);
                    }
                }
                AdLogger.debug(decode(DOWNLOAD_LOG_STRINGS, 18, 38, 3055), decode(DOWNLOAD_LOG_STRINGS, 0, 18, 4876) + model2.toString());
            }

            @Override
            public void onSuccess(ApkInfo model2) {
                String tag = decode(DOWNLOAD_LOG_STRINGS, 56, 76, 1359);
                AdLogger.debug(tag, decode(DOWNLOAD_LOG_STRINGS, 38, 56, 693) + model2.toString());
                // Only packages accepted by PreloadChecker are added, persisted and reported with
                // state 4; a rejected package is just released below.
                if (PreloadChecker.canPreload(mContext, model2)) {
                    AdLogger.debug(tag, decode(DOWNLOAD_LOG_STRINGS, 76, 93, 5893) + model2.toString());
                    mPreloadModels.add(model2);
                    saveCacheToFile(mContext);
                    WebViewLoadReporter.reportHybridState(model2, 4);
                }
                // The id is freed whether or not the package was accepted, so a later preloadAll
                // may try it again.
                mDownloadingIds.remove(model2.appId);
            }

            @Override
            public void onFailure(ApkInfo model2) {
                AdLogger.debug(decode(DOWNLOAD_LOG_STRINGS, 111, 131, 1745), decode(DOWNLOAD_LOG_STRINGS, 93, 111, 5676) + model2.toString());
                // Freeing the id on failure lets the next network change or preloadAll retry the
                // download.
                mDownloadingIds.remove(model2.appId);
            }
        });
    }

    /**
     * The in-memory list is replaced only when parsing returned a list; a missing file or a parse
     * error keeps the current models. mPreloadedUrls is then rebuilt from autoInstall models,
     * dropping ids that interceptUrl added.
     */
    private void loadCacheFromFile(Context ctx) {
        synchronized (mPreloadModels) {
            List<ApkInfo> models = null;
            FileInputStream fis = null;
            try {
                File file = CacheFileUtils.createCacheFile(ctx);
                if (FileStreamUtils.exists(file)) {
                    fis = new FileInputStream(file);
                    models = JsonUtils.parseList(StreamUtils.createJsonReader(new InputStreamReader(fis)), new JsonParser() {
                        @Override
                        public ApkInfo createModel() {
                            return new ApkInfo();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fis);
            }
            if (models != null) {
                mPreloadModels.clear();
                mPreloadModels.addAll(models);
            }
            mPreloadedUrls.clear();
            for (ApkInfo model : mPreloadModels) {
                if (model.autoInstall) {
                    mPreloadedUrls.add(model.appId);
                }
            }
        }
    }

    /**
     * Overwrites the cache file with JSON of the whole list. A write failure is only logged;
     * mPreloadedUrls is still rebuilt from autoInstall models.
     */
    private void saveCacheToFile(Context ctx) {
        synchronized (mPreloadModels) {
            FileOutputStream fos = null;
            try {
                File file = CacheFileUtils.createCacheFile(ctx);
                String json = JsonUtils.toJson(mPreloadModels).toString();
                fos = new FileOutputStream(file);
                fos.write(json.getBytes());
            } catch (Exception e) {
                AdLogger.error(decode(STRINGS, 20, 42, 1315), decode(STRINGS, 42, 70, 6528));
            } finally {
                IoUtils.closeQuietly(fos);
            }
            mPreloadedUrls.clear();
            for (ApkInfo model : mPreloadModels) {
                if (model.autoInstall) {
                    mPreloadedUrls.add(model.appId);
                }
            }
        }
    }

    /**
     * Tries each id in list order and returns the first non-null response; the lock on
     * mPreloadModels is held for the whole scan so the list cannot change midway.
     */
    private WebResourceResponse loadPreloadedResource(String url) {
        try {
            WebViewLoadReporter.LoadMessage loadMessage = new WebViewLoadReporter.LoadMessage();
            synchronized (mPreloadModels) {
                for (String id : mPreloadedUrls) {
                    WebResourceResponse response = loadResource(id, url, loadMessage, true);
                    if (response != null) {
                        return response;
                    }
                }
                return null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * A downloaded model with exactly this appId is served through WebResourceCache. Otherwise, if
     * config has a matching model, its loadType goes into the message, a download starts and null
     * is returned; with no match either, only the message is set.
     */
    private WebResourceResponse loadResource(String id, String url, WebViewLoadReporter.LoadMessage loadMessage, boolean isAutoLoad) {
        ApkInfo model = findModelById(id);
        if (model == null) {
            ApkInfo modelByUrl = findModelByUrl(id);
            if (modelByUrl == null) {
                loadMessage.msg = decode(STRINGS, 0, 14, 3642);
            } else {
                loadMessage.msg = decode(STRINGS, 14, 20, 2347) + modelByUrl.loadType;
                downloadAsync(modelByUrl);
                return null;
            }
            return null;
        }
        return WebResourceCache.loadResponse(mContext, url, model, loadMessage, isAutoLoad);
    }

    private void downloadAsync(ApkInfo modelByUrl) {
        // Runs on a background thread so the request thread is not held up; repeat starts are
        // stopped by mDownloadingIds.
        BackgroundThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                startDownload(modelByUrl);
            }
        });
    }

    /**
     * Parses config again on every call and returns the first model whose appId
     * StringUtils.matchesId accepts, or null.
     */
    private ApkInfo findModelByUrl(String id) {
        List<ApkInfo> models = parseConfigModels();
        if (models == null || models.isEmpty()) {
            return null;
        }
        for (ApkInfo model : models) {
            if (StringUtils.matchesId(id, model.appId)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Exact TextUtils.equals match on appId among downloaded models; an empty id or an empty list
     * gives null at once.
     */
    private ApkInfo findModelById(String id) {
        synchronized (mPreloadModels) {
            if (TextUtils.isEmpty(id)) {
                return null;
            } else if (mPreloadModels.size() <= 0) {
                return null;
            } else {
                for (ApkInfo model : mPreloadModels) {
                    if (TextUtils.equals(id, model.appId)) {
                        return model;
                    }
                }
                return null;
            }
        }
    }
}
