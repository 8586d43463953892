package com.kwad.components.ad.splashscreen.actionbar;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Turns an ad's download state into the action text a splash shows.
 */
public class ApkDownloadListener {
    protected final Context context;
    protected AdTemplate adTemplate;

    public ApkDownloadListener(Context context, AdTemplate adTemplate) {
        this.context = context;
        this.adTemplate = adTemplate;
    }

    public void setAdTemplate(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public void onDownloadStatus(int status) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        String text = null;
        if (adInfo.adBaseInfo != null) {
            switch (status) {
                case ApkDownloadHelper.STATUS_INSTALLED:
                    text = adInfo.adBaseInfo.openAppLabel;
                    break;
                case ApkDownloadHelper.STATUS_FINISHED:
                    text = adInfo.adBaseInfo.installAppLabel;
                    break;
                default:
                    text = adInfo.adBaseInfo.adActionDescription;
                    break;
            }
        }
        if (!TextUtils.isEmpty(text)) {
            onStatusTextChanged(text);
            onActionTextChanged(text);
        }
    }

    public void onStatusTextChanged(String text) {
    }

    public void onActionTextChanged(String text) {
    }
}
