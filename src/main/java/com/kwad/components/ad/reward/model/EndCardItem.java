package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad waiting to be shown on the reward page's end card, with the kind of card it goes on.
 */
public class EndCardItem {
    private final AdTemplate adTemplate;
    private final EndCardType type;

    public EndCardItem(AdTemplate adTemplate, EndCardType type) {
        this.adTemplate = adTemplate;
        this.type = type;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    /** The items' ads, in the items' order. */
    public static List<AdTemplate> extractTemplates(List<EndCardItem> items) {
        List<AdTemplate> templates = new ArrayList<>();
        if (items == null) {
            return templates;
        }
        for (EndCardItem item : items) {
            templates.add(item.getAdTemplate());
        }
        return templates;
    }
}
