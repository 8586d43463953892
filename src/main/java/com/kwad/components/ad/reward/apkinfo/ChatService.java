package com.kwad.components.ad.reward.apkinfo;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The model a reward card or dialog is bound to: the ad it shows.
 */
public class ChatService {
    private final AdTemplate adTemplate;

    public ChatService(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
