package com.kwad.components.ad.splashscreen;

import android.text.TextUtils;

import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The texts of a splash prompt: its title and its action, from the ad's rotate info (style 1),
 * or from its base info.
 */
public class SplashActionBarInfo {
    private String title;
    private String actionText;
    private int shakeStyle;

    public static SplashActionBarInfo create(AdTemplate adTemplate, AdInfo adInfo, ApkDownloadHelper helper, int style) {
        SplashActionBarInfo info = new SplashActionBarInfo();
        info.shakeStyle = style;
        AdMatrixInfo.RotateInfo rotateInfo = style == 1 ? AdFlagHelper.getRotateInfo(adTemplate) : null;
        if (rotateInfo != null && !TextUtils.isEmpty(rotateInfo.title)) {
            info.title = rotateInfo.title;
            info.actionText = rotateInfo.subTitle;
        }
        if (adInfo.adBaseInfo != null) {
            if (TextUtils.isEmpty(info.title)) {
                info.title = adInfo.adBaseInfo.adDescription;
            }
            if (TextUtils.isEmpty(info.actionText)) {
                info.actionText = adInfo.adBaseInfo.adActionDescription;
            }
        }
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getActionText() {
        return actionText;
    }

    public int getShakeStyle() {
        return shakeStyle;
    }
}
