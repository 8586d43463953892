package com.kwad.components.ad.reward;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reward video page's SDK activity; here only its listener registry (by the ad's unique id)
 * is kept: the page itself is built by RewardPageContext and its presenters.
 */
public class KSRewardVideoActivityProxy {

    public static final class ProxyHelper {
        private static final Map<String, KsRewardVideoAd.RewardAdInteractionListener> LISTENERS = new ConcurrentHashMap<>();

        private ProxyHelper() {
        }

        public static void putListener(String uniqueId, KsRewardVideoAd.RewardAdInteractionListener listener) {
            if (uniqueId != null && listener != null) {
                LISTENERS.put(uniqueId, listener);
            }
        }

        public static KsRewardVideoAd.RewardAdInteractionListener getListener(String uniqueId) {
            return uniqueId == null ? null : LISTENERS.get(uniqueId);
        }

        public static void removeListener(String uniqueId) {
            if (uniqueId != null) {
                LISTENERS.remove(uniqueId);
            }
        }
    }
}
