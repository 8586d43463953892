package com.kwad.components.ad.reward;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.reward.model.EndCardItem;
import com.kwad.components.ad.reward.model.EndCardType;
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
 * Loads the ads of a reward page's aggregation end card from the ad server (through
 * KsAdLoadManager, for the page's scene) and hands them to the listener on the UI thread.
 */
public final class EndCardRegistry {
    /** Hears the load of a scene's end card ads. */
    public interface SceneListener {
        /** How many ads the server answered with. */
        void onRequestResult(int adNumber);

        void onLoadError(String errorMsg);

        /** The loaded ads, each as an aggregation card item, possibly none. */
        void onPendingCards(List<EndCardItem> cards);
    }

    private EndCardRegistry() {
    }

    public static void register(SceneImpl scene, final SceneListener listener) {
        KsAdLoadManager.loadAd(new AdRequestFactory.AdRequestBuilder().setSceneAdRequest(new SceneAdRequest(scene))
                .setListener(new AdRequestListener() {
                    @Override
                    public void onError(int code, final String msg) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadError(msg);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(AdResultData resultData) {
                        final List<EndCardItem> cards = new ArrayList<>();
                        for (AdTemplate adTemplate : resultData.getAdTemplateList()) {
                            if (adTemplate != null) {
                                cards.add(new EndCardItem(adTemplate, EndCardType.AGGREGATION));
                            }
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRequestResult(cards.size());
                                listener.onPendingCards(cards);
                            }
                        });
                    }
                }).build());
    }
}
