package com.kwad.components.ad.reward.apkinfo;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Builds what the playable end card shows of an ad.
 */
public final class EndCardUtils {
    private EndCardUtils() {
    }

    public static EndCardData createData(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        EndCardData data = new EndCardData();
        data.adTemplate = adTemplate;
        data.title = AdInfoHelper.getAdvertiserDisplayName(adInfo);
        data.iconUrl = AdInfoHelper.getAppIconOrPortraitUrl(adInfo);
        data.description = AdInfoHelper.getAdDescription(adInfo);
        data.actionText = AdInfoHelper.getAdActionDescription(adInfo);
        return data;
    }

    public static final class EndCardData {
        public AdTemplate adTemplate;
        public String title;
        public String iconUrl;
        public String description;
        public String actionText;
    }
}
