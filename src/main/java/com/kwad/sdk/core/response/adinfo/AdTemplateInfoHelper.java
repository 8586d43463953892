package com.kwad.sdk.core.response.adinfo;

import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The app facts an install card shows for a template: its tags and whether a slide on it converts.
 */
public final class AdTemplateInfoHelper {
    private AdTemplateInfoHelper() {
    }

    /** The texts of the ad's exposed tags (its style info's extra display info); empty when none. */
    public static List<String> getAppTagList(AdTemplate adTemplate) {
        List<String> tags = new ArrayList<>();
        AdStyleInfo styleInfo = AdTemplateHelper.getAdInfo(adTemplate).adStyleInfo;
        if (styleInfo == null || styleInfo.extraDisplayInfo == null || styleInfo.extraDisplayInfo.exposeTagInfoList == null) {
            return tags;
        }
        for (AdStyleInfo.ExposeTagInfo tagInfo : styleInfo.extraDisplayInfo.exposeTagInfoList) {
            if (tagInfo != null && !TextUtils.isEmpty(tagInfo.text)) {
                tags.add(tagInfo.text);
            }
        }
        return tags;
    }

    /** The second gesture on the install views converts only when the ad turns slide clicks on. */
    public static boolean isInstallEnabled(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo.adStyleInfo != null && adInfo.adStyleInfo.slideClick;
    }
}
