package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.deeplink.PackageUtils;

/**
 * Asked even when the prompt option is off: once the ad's app is installed there is nothing to
 * prompt about, so the action goes on at once.
 */
public class AlwaysCheckedPromptCondition implements PromptCondition {
    @Override
    public boolean tryPrompt(AdDownloadInfo info, int type, PromptListener listener) {
        if (info == null || !PackageUtils.isPackageInstalled(AppDownloadConfig.getContext(), info.getPackageName())) {
            return false;
        }
        listener.onResult(info);
        return true;
    }
}
