package com.kwad.components.ad.reflux;

import com.kwad.components.ad.reward.model.RefluxAdItem;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What one view of the native reflux list shows: the ad's texts and images, its download helper
 * and the report values of its position in the list.
 */
public class RefluxAdModel {
    private final RefluxAdItem item;
    private final ApkDownloadHelper downloadHelper;
    private final int position;
    private String title;
    private String description;
    private String adTag;
    private String appIconUrl;
    private String imageUrl;
    private int downloadViewStyle;
    private int downloadViewTheme;

    public RefluxAdModel(RefluxAdItem item, ApkDownloadHelper downloadHelper, int position) {
        this.item = item;
        this.downloadHelper = downloadHelper;
        this.position = position;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(item.getAdTemplate());
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // An app ad is titled by its app, any other ad by its product.
            title = AdInfoHelper.isDownloadAd(adInfo) ? AdInfoHelper.getAppName(adInfo) : AdInfoHelper.getProductName(adInfo);
            description = AdInfoHelper.getAdDescription(adInfo);
            adTag = AdInfoHelper.getAdSourceDescription(adInfo);
            appIconUrl = AdInfoHelper.getAppIconUrl(adInfo);
            if (adInfo.adMaterialInfo != null) {
                imageUrl = AdInfoHelper.getCoverImageUrl(adInfo);
            }
            downloadViewStyle = AdInfoHelper.isDownloadAd(adInfo) ? 1 : 0;
        }
    }

    /**
     * One model per item, in order; the helper at the same index goes with it (none when the
     * helper list is shorter).
     */
    public static List<RefluxAdModel> createModels(List<RefluxAdItem> items, List<ApkDownloadHelper> helpers) {
        List<RefluxAdModel> models = new ArrayList<>();
        if (items == null) {
            return models;
        }
        for (int i = 0; i < items.size(); i++) {
            ApkDownloadHelper helper = helpers != null && i < helpers.size() ? helpers.get(i) : null;
            models.add(new RefluxAdModel(items.get(i), helper, i));
        }
        return models;
    }

    public RefluxAdItem getItem() {
        return item;
    }

    public AdTemplate getAdTemplate() {
        return item.getAdTemplate();
    }

    public ApkDownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDownloadViewStyle() {
        return downloadViewStyle;
    }

    public int getDownloadViewTheme() {
        return downloadViewTheme;
    }

    /** The report values of this ad's place in the list. */
    public JSONObject getReportParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("position", position);
        } catch (Exception ignored) {
        }
        return param;
    }

    /** The click values: the report values of the list position. */
    public JSONObject getClickParam() {
        return getReportParam();
    }
}
