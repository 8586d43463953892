/*
 * Chooses how ad requests are served and manages the ad cache behind them. The singleton's loadAds
 * picks a strategy on a background thread from the per-posId CacheConfig: plain network,
 * network-only or cache-first. Every network path goes through requestAdFromNetwork with a
 * CacheResultCallback. That callback stores successful results in AdCacheDatabase and then
 * notifies the AdRequestFactory. Cache reads go through loadCachedAds, which trims stale rows,
 * drops items still alive in WeakAdCache and returns at most adNum items. TemplateComparator and
 * mergeTemplates rank and de-duplicate template lists by eCPM.
 */
package com.kwad.components.core.cache;

import android.util.SparseArray;

import com.kwad.components.core.network.AdNetworkRequest;
import com.kwad.components.core.request.AdRequest;
import com.kwad.components.core.device.kwai.AdRequestFactory;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.components.splash.SplashPreloadManager;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.ApiRequest;
import com.kwad.sdk.core.network.BaseResultData;
import com.kwad.sdk.core.network.ResultCallback;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.threads.ThreadPool;
import com.kwad.sdk.function.Supplier;
import com.kwad.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class AdCacheManager implements AdCacheStrategy {

    /**
     * Starts true, so the first isSdkAvailable call does the class lookup. Once a lookup fails it
     * stays false and later calls return false without looking again; while it is true, each call
     * repeats the lookup.
     */
    private static boolean sdkChecked = true;

    private static volatile AdCacheManager instance;

    /**
     * Read only through decode; each string the class uses is a slice of this table XORed with a
     * per-call key.
     */
    private static short[] encoded = {4414, 4401, 4404, 4396, 4413, 4394, 4378, 4385, 4373, 4413, 4405, 4379, 4409,
            4411, 4400, 4413, 4412, 4472, 4411, 4407, 4406, 4396, 4409, 4401, 4406, 4450, 4472, 8887, 8850, 8885, 8855,
            8853, 8862, 8851, 8880, 8851, 8834, 8853, 8862, 8851, 8836, 8894, 8857, 8858, 8850, 8851, 8836, 3921, 3933,
            3935, 3868, 3929, 3909, 3923, 3926, 3868, 3926, 3927, 3908, 3942, 3933, 3933, 3934, 3905, 3868, 3938, 3933,
            3905, 3953, 3933, 3932, 3924, 3931, 3925, 3956, 3927, 3910, 3921, 3930, 3927, 3904};

    /**
     * Keyed by strategy code: 0 is NetworkStrategy (the default), 1 is NetworkOnlyStrategy (the
     * fallback for unknown codes) and 2 is CacheFirstStrategy.
     */
    private SparseArray<AdCacheStrategy> strategies = new SparseArray<>();

    /**
     * Builds a string from encoded[start] up to but not including encoded[end], XORing each entry
     * with key, so the result has end - start characters.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    private AdCacheManager() {
        strategies.append(1, new NetworkOnlyStrategy());
        strategies.append(2, new CacheFirstStrategy());
        strategies.append(0, new NetworkStrategy());
    }

    private static <T extends AdRequest> T getFromProvider(Supplier<T> requestProvider) {
        return requestProvider.get();
    }

    /**
     * Concatenates all lists, sorts them with TemplateComparator and keeps the first template for
     * each template id. Example: A(eCPM 5, from cache), B(eCPM 3), A(eCPM 5, from network) sorts
     * to A-network, A-cache, B, and the result is A-network, B. A null varargs array returns null.
     */
    private static List<AdTemplate> mergeTemplates(List<AdTemplate>... lists) {
        if (lists == null) {
            return null;
        }
        final List<AdTemplate> all = new ArrayList<>();
        for (List<AdTemplate> list : lists) {
            all.addAll(list);
        }
        // Sorting must come before de-duplication so that the copy kept for each id is the
        // highest-ranked one.
        Collections.sort(all, new TemplateComparator());

        final List<AdTemplate> result = new ArrayList<>();
        Set<Long> ids = new HashSet<>();
        for (AdTemplate template : all) {
            long id = AdTemplateHelper.getTemplateId(template);
            if (!ids.contains(id)) {
                ids.add(id);
                result.add(template);
            }
        }
        return result;
    }

    /**
     * Builds a one-off AdNetworkRequest from the factory's scene config. The request body is built
     * lazily through createRequest, then createAdRequest, then provideAd, and the response JSON is
     * parsed with the scene's extraInfo. The callback receives the parsed AdResultData or the
     * error.
     */
    private static void requestAdFromNetwork(AdRequestFactory factory, ResultCallback<AdRequest, AdResultData> callback) {
        AdNetworkRequest<AdRequest, AdResultData> request = new AdNetworkRequest<AdRequest, AdResultData>(
                factory.sceneConfig) {
            @Override
            public final AdResultData parseAdResult(String s) throws JSONException {
                return AdResultData.createFromResponseJson(s, factory.sceneConfig.extraInfo);
            }

            @Override
            public final ApiRequest createRequest() {
                return createAdRequest();
            }

            @Override
            public final AdRequest createAdRequest() {
                return provideAd(new Supplier() {
                    @Override
                    public Object get() {
                        return buildRequest();
                    }

                    // For ad style 4, the splash preload info is copied into the factory before
                    // AdRequest reads it, so it travels with the request.
                    private AdRequest buildRequest() {
                        // 开屏广告附带预加载信息
                        if (factory.getAdStyle() == 4) {
                            factory.preloadInfo = SplashPreloadManager.getInstance().getPreloadInfo();
                        }
                        return new AdRequest(factory);
                    }
                });
            }

            @Override
            public final BaseResultData parseData(String s) throws JSONException {
                // Routes the generic parse hook to parseAdResult, so callbacks receive an
                // AdResultData.
                return parseAdResult(s);
            }
        };
        request.request(callback);
    }

    /**
     * Static bridges used by the anonymous Runnables and nested strategy classes. This one ignores
     * its manager argument.
     */
    public static boolean isSdkAvailableFor(AdCacheManager manager) {
        return isSdkAvailable();
    }

    public static AdCacheStrategy getNetworkStrategy(AdCacheManager manager) {
        return manager.getDefaultStrategy();
    }

    public static AdRequest provideAd(Supplier supplier) {
        return getFromProvider(supplier);
    }

    public static List mergeTemplateLists(List[] lists) {
        return mergeTemplates(lists);
    }

    public static void requestAd(AdRequestFactory factory, ResultCallback callback) {
        requestAdFromNetwork(factory, callback);
    }

    public static SparseArray<AdCacheStrategy> getStrategies(AdCacheManager manager) {
        return manager.strategies;
    }

    public static AdResultData loadCachedAdResult(AdRequestFactory factory) {
        return loadCachedAds(factory);
    }

    /**
     * Checks whether a class named by a decoded string can be loaded, and caches a negative answer
     * in sdkChecked.
     */
    private static boolean isSdkAvailable() {
        if (!sdkChecked) {
            return false;
        }

        try {
            Class.forName(decode(47, 81, 3890));
            sdkChecked = true;
        } catch (ClassNotFoundException e) {
            sdkChecked = false;
        }

        return sdkChecked;
    }

    private AdCacheStrategy getDefaultStrategy() {
        return strategies.get(0);
    }

    /**
     * Returns null when there is no database or nothing usable is left. queryAndTrim gets the
     * current time in seconds and the configured cache size. The remaining items are then filtered
     * against the weak cache and sorted.
     */
    private static AdResultData loadCachedAds(AdRequestFactory factory) {
        AdCacheDatabase database = AdCacheDatabase.getInstance();
        if (database == null) {
            return null;
        }
        int adNum = factory.getAdNum();
        String posId = String.valueOf(factory.getPosId());
        CacheConfig config = CacheConfig.forPosId(factory.getPosId());

        long time = System.currentTimeMillis();
        //1、获取posId对应的cache列表
        List<AdCacheItem> cacheAds = database.queryAndTrim(posId,
                time / 1000, config.getCacheSize());
        //2、过滤仍被弱缓存持有的广告
        if (AdConfig.isWeakCacheEnabled()) {
            // Skipped when the weak cache is disabled, so in that case items still held in memory
            // can be returned again.
            filterExpired(cacheAds);
        }
        //3、有剩余缓存数据时排序返回
        if (cacheAds != null && cacheAds.size() > 0) {
            // Sorts by AdCacheItem's own ordering, then keeps the first min(size, adNum) items.
            // Example: 5 cached items with adNum 3 gives the first 3; 2 items with adNum 3 gives
            // both.
            Collections.sort(cacheAds);
            //根据广告请求数量，返回符合条数的广告
            return AdCacheItem.mergeToAdResultData(cacheAds.subList(0,
                    Math.min(cacheAds.size(), adNum)));
        }
        return null;
    }

    /**
     * Removes the cache items whose ad object is still registered and reachable in WeakAdCache. A
     * null list is left alone.
     */
    private static void filterExpired(List<AdCacheItem> cacheAds) {
        if (cacheAds == null) {
            return;
        }
        Iterator<AdCacheItem> iterator = cacheAds.iterator();
        while (iterator.hasNext()) {
            AdCacheItem next = iterator.next();
            if (WeakAdCache.getInstance().contains(next)) {
                AdLogger.debug(decode(27, 47, 8950), decode(0, 27, 4440) + next.getTemplateId());
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // loop walks the list.
                iterator.remove();
            }
        }
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }

        return instance;
    }

    @Override
    public final void loadAds(final AdRequestFactory factory) {
        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                CacheConfig config = CacheConfig.forPosId(factory.getPosId());
                // The debug display is posted to the UI thread, because this Runnable runs on a
                // pool thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CacheDebugUtils.showCacheSize(config);
                    }
                });

                AdCacheStrategy strategy = getNetworkStrategy(AdCacheManager.this);
                // The config's strategy code replaces the default only when the class lookup fails
                // and the config is either the shared default or has its switch on. Example: a
                // stored config with code 2 and switch 1 gives CacheFirstStrategy. A config with
                // switch 0 keeps NetworkStrategy.
                if (!isSdkAvailableFor(AdCacheManager.this) && (config.isDefault() || config.isEnable())) {
                    strategy = getStrategies(AdCacheManager.this).get(config.getCacheStrategy());
                }

                // A code with no registered strategy, for example 5, falls back to key 1.
                if (strategy == null) {
                    strategy = getStrategies(AdCacheManager.this).get(1);
                }

                strategy.loadAds(factory);
            }
        });
    }

    public interface CacheObserver {
        void onCacheUpdated();
    }

    /**
     * 请求成功后写入缓存的ResultCallback
     */
    public static class CacheResultCallback extends ResultCallback {
        /**
         * A ResultCallback that, on success, writes the result into AdCacheDatabase on a pool
         * thread and reports fromCache=false to this factory. Errors are also reported to this
         * factory.
         */
        private AdRequestFactory adRequest;

        public CacheResultCallback(AdRequestFactory request) {
            adRequest = request;
        }

        /**
         * Ignores the callback argument and writes the result synchronously on the calling thread.
         */
        public static void saveResult(CacheResultCallback callback, AdResultData resultData) {
            saveToCache(resultData);
        }

        /**
         * The superclass is notified first and the cache write is queued. The factory's success
         * notification can then run before the write finishes.
         */
        private void handleSuccess(AdRequest request, AdResultData resultData) {
            super.onSuccess(request, resultData);
            ThreadPool.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    saveToCache(resultData);
                }
            });

            // A subclass can return true to handle delivery itself; the base version never does,
            // so the factory is notified.
            if (!isHandled(adRequest, resultData)) {
                AdRequestFactory.notifySuccess(adRequest, resultData, false);
            }
        }

        /**
         * Does nothing without a database or with an empty template list. Otherwise it deletes
         * expired rows, stores the new items under the posId's current config and saves a config
         * built from the first template.
         */
        private static void saveToCache(AdResultData resultData) {
            List<AdTemplate> adTemplates = resultData.getProceedTemplateList();
            AdCacheDatabase database = AdCacheDatabase.getInstance();
            if (database == null) {
                return;
            }
            if (adTemplates.size() > 0) {
                final AdTemplate template = adTemplates.get(0);
                final CacheConfig config = CacheConfig.forPosId(resultData.getPosId());

                database.deleteExpired();
                database.saveAll(AdCacheItem.fromResponse(config, resultData));
                // Replaces the stored config for this posId with the first ad's cache settings,
                // which forPosId returns on later loads.
                database.save(CacheConfig.fromTemplate(template));
            }
        }

        /**
         * Passes the error to the superclass and then to the factory with fromCache=false.
         */
        public void handleError(AdRequest request, int errorCode, String errorMsg) {
            super.onError(request, errorCode, errorMsg);
            AdRequestFactory.notifyError(adRequest, errorCode, errorMsg, false);
        }

        public boolean isHandled(AdRequestFactory request, AdResultData data) {
            return false;
        }

        /**
         * Casts to AdRequest, so this callback expects to be attached to AdRequest-based requests.
         */
        @Override
        public void onError(ApiRequest request, int errorCode, String errorMsg) {
            handleError((AdRequest) request, errorCode, errorMsg);
        }

        /**
         * Casts to AdResultData, matching what requestAdFromNetwork's parseData produces.
         */
        @Override
        public void onSuccess(ApiRequest request, BaseResultData data) {
            handleSuccess((AdRequest) request, (AdResultData) data);
        }
    }


    /**
     * Tries the cache on a pool thread first and uses the network only when the cache gives
     * nothing.
     */
    public static final class CacheFirstStrategy implements AdCacheStrategy {
        @Override
        public void loadAds(final AdRequestFactory factory) {
            ThreadPool.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    AdResultData adResultData = loadCachedAdResult(factory);
                    // A null result (no database or no items) and an empty result both lead to a
                    // network request whose response is then cached.
                    if (adResultData == null || adResultData.isAdResultDataEmpty()) {
                        //1、未加载到缓存：按照网络逻辑独立加载
                        requestAd(factory, new CacheResultCallback(factory));
                    } else {
                        //2.1、加载缓存数据：成功使用缓存数据
                        AdRequestFactory.notifySuccess(factory, adResultData, true);
                    }
                }
            });
        }

    }

    /**
     * Requests straight from the network; the CacheResultCallback still writes successful results
     * to the cache.
     */
    public static final class NetworkOnlyStrategy implements AdCacheStrategy {
        @Override
        public void loadAds(AdRequestFactory factory) {
            requestAd(factory, new CacheResultCallback(factory));
        }
    }

    /**
     * The default strategy (key 0). It behaves like NetworkOnlyStrategy: a network request whose
     * successful result is cached.
     */
    public static final class NetworkStrategy implements AdCacheStrategy {
        @Override
        public void loadAds(final AdRequestFactory factory) {
            requestAd(factory, new CacheResultCallback(factory));
        }
    }

    /**
     * 多种来源的 AdTemplate 列表排序使用的比较器。排序准则:
     * <ol>
     *     <li> eCPM 高的排在前面</li>
     *     <li> 若 eCPM 一样，非 cache 的排在前面</li>
     * </ol>
     */
    public static final class TemplateComparator implements Comparator<AdTemplate> {
        @Override
        public int compare(AdTemplate first, AdTemplate second) {
            // A positive result puts first after second, so higher eCPM sorts earlier. Example:
            // first 100, second 300 gives 200, and second comes first.
            int eCPMDiff = AdTemplateHelper.getEcpm(second) - AdTemplateHelper.getEcpm(first);
            if (eCPMDiff != 0) {
                return eCPMDiff;
            }
            // 带 fromCache 的结果排在后面
            if (first.fromCache == second.fromCache) {
                return 0;
            } else if (first.fromCache) {
                // Equal eCPM with only first from cache: first sorts after second.
                return 1;
            }
            return -1;
        }
    }
}
