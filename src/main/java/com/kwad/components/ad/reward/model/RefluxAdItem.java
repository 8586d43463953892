package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the reflux list the reward page shows when it is being left.
 */
public class RefluxAdItem {
    private final AdTemplate adTemplate;

    public RefluxAdItem(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    /** The items' ads, in the items' order (an empty list for null). */
    public static List<AdTemplate> toAdTemplates(List<RefluxAdItem> items) {
        List<AdTemplate> templates = new ArrayList<>();
        if (items == null) {
            return templates;
        }
        for (RefluxAdItem item : items) {
            templates.add(item.getAdTemplate());
        }
        return templates;
    }
}
