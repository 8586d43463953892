package com.ss.android.downloadlib.addownload;

import android.text.TextUtils;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;

/** When a click needs the host's compliance dialog instead of a direct download or market jump. */
public class MarketFailureHandler {
    /** An ad model with a landing page goes through the compliance flow. */
    public static boolean isComplianceModel(DownloadModel model) {
        return model instanceof AdDownloadModel && model.isAd() && model.getDeepLink() != null
                && !TextUtils.isEmpty(model.getDeepLink().getWebUrl());
    }

    /** Link modes 1 and 2 open by link; 0 downloads. */
    public static boolean isLinkModeValid(int linkMode) {
        return linkMode == 1 || linkMode == 2;
    }

    public static boolean needsComplianceDialog(DownloadModel model, IDownloadButtonClickListener listener) {
        return listener != null && isComplianceModel(model);
    }

    public static boolean shouldShowFailureDialog(DownloadModel model, IDownloadButtonClickListener listener) {
        return needsComplianceDialog(model, listener);
    }
}
