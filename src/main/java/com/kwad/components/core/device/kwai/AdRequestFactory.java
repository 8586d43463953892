package com.kwad.components.core.device.kwai;

import com.kwad.components.core.request.AdRequestListener;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.utils.ThreadUtils;

import java.util.List;

/**
 * Everything one ad load needs: the scene, extras, page flag, photo params, splash preload info,
 * and the listener the result goes to (on the main thread).
 */
public class AdRequestFactory {
    public SceneAdRequest sceneConfig;
    public List<String> extraList;
    public boolean enableExtra;
    public boolean pageFlagEnabled;
    public PhotoParams photoParams;
    public String preloadInfo;
    public boolean checkResult;
    public AdRequestListener listener;

    public int getAdNum() {
        return sceneConfig == null ? 0 : sceneConfig.scene.getAdNum();
    }

    public int getAdStyle() {
        return sceneConfig == null ? 0 : sceneConfig.scene.getAdStyle();
    }

    public long getPosId() {
        return sceneConfig == null ? 0L : sceneConfig.scene.getPosId();
    }

    /**
     * Hands the result to the listener; with result checking on, an empty result is an error.
     */
    public static void notifySuccess(final AdRequestFactory factory, final AdResultData data, boolean fromCache) {
        AdLogger.d("AdRequestFactory", "notifySuccess fromCache=" + fromCache);
        if (factory.checkResult && (data == null || data.isAdResultDataEmpty())) {
            notifyError(factory, com.kwad.sdk.core.network.AdErrorCatalog.DATA_EMPTY.errorCode,
                    com.kwad.sdk.core.network.AdErrorCatalog.DATA_EMPTY.msg, fromCache);
            return;
        }
        if (factory.listener == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                factory.listener.onSuccess(data);
            }
        });
    }

    public static void notifyError(final AdRequestFactory factory, final int code, final String msg, boolean fromCache) {
        AdLogger.d("AdRequestFactory", "notifyError " + code + " fromCache=" + fromCache);
        if (factory.listener == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                factory.listener.onError(code, msg);
            }
        });
    }

    public static class AdRequestBuilder {
        private final AdRequestFactory factory = new AdRequestFactory();

        public AdRequestBuilder setSceneAdRequest(SceneAdRequest sceneAdRequest) {
            factory.sceneConfig = sceneAdRequest;
            return this;
        }

        public AdRequestBuilder setCheckResult(boolean checkResult) {
            factory.checkResult = checkResult;
            return this;
        }

        public AdRequestBuilder setListener(AdRequestListener listener) {
            factory.listener = listener;
            return this;
        }

        public AdRequestBuilder setPageFlagEnabled(boolean enabled) {
            factory.pageFlagEnabled = enabled;
            return this;
        }

        public AdRequestFactory build() {
            return factory;
        }
    }
}
