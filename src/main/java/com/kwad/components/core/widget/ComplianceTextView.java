package com.kwad.components.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The compliance line of a download ad: app name, version and developer, from the ad's download
 * safety info.
 */
public class ComplianceTextView extends TextView {
    public ComplianceTextView(Context context) {
        super(context);
    }

    public ComplianceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdTemplate(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        AdInfo.DownloadSafeInfo safe = adInfo.downloadSafeInfo;
        StringBuilder text = new StringBuilder();
        if (safe != null) {
            append(text, safe.appName);
            append(text, safe.appVersion);
            append(text, safe.corporationName);
        } else if (adInfo.adBaseInfo != null) {
            append(text, adInfo.adBaseInfo.appName);
            append(text, adInfo.adBaseInfo.appVersion);
            append(text, adInfo.adBaseInfo.corporationName);
        }
        setText(text.toString());
    }

    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (text.length() > 0) {
                text.append(" | ");
            }
            text.append(part);
        }
    }
}
