package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

/** Told when a prompt chain lets the action go on. */
public interface PromptListener {
    void onResult(AdDownloadInfo info);
}
