package com.kwad.sdk.core.download;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Follows the app download of one ad: registered with AdDownloadManager, it hears each state
 * change of that ad's download; the last state is kept.
 */
public class AdDownloadMonitor {
    private final AdTemplate mAdTemplate;
    private int mLastState;
    private AdDownloadInfo mLastInfo;

    public AdDownloadMonitor(AdTemplate adTemplate) {
        mAdTemplate = adTemplate;
    }

    public AdTemplate getAdTemplate() {
        return mAdTemplate;
    }

    public void onStatusChanged(String pkg, int state, AdDownloadInfo info) {
        mLastState = state;
        mLastInfo = info;
    }

    public int getLastState() {
        return mLastState;
    }

    public AdDownloadInfo getLastInfo() {
        return mLastInfo;
    }
}
