package com.kwad.components.ad.reward;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.reward.model.RefluxAdItem;
import com.kwad.components.core.device.kwai.AdRequestFactory;
import com.kwad.components.core.device.kwai.SceneAdRequest;
import com.kwad.components.core.request.AdRequestListener;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the reflux ads of a reward page from the ad server (through KsAdLoadManager, for the
 * page's scene) and hands them to the listener on the UI thread.
 */
public final class RefluxAdLoader {

    public interface Listener {
        /** The loaded ads, possibly none. */
        void onRefluxAdLoaded(List<RefluxAdItem> items);

        /** The load failed with this error code. */
        void onRequestResult(int type);
    }

    private RefluxAdLoader() {
    }

    public static void load(SceneImpl scene, final Listener listener) {
        KsAdLoadManager.loadAd(new AdRequestFactory.AdRequestBuilder().setSceneAdRequest(new SceneAdRequest(scene))
                .setListener(new AdRequestListener() {
                    @Override
                    public void onError(final int code, String msg) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRequestResult(code);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(AdResultData resultData) {
                        final List<RefluxAdItem> items = new ArrayList<>();
                        for (AdTemplate adTemplate : resultData.getAdTemplateList()) {
                            if (adTemplate != null) {
                                items.add(new RefluxAdItem(adTemplate));
                            }
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRefluxAdLoaded(items);
                            }
                        });
                    }
                }).build());
    }
}
