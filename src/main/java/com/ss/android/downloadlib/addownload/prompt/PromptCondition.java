package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

/** One link of the pause prompt chain; true when it took the request. */
public interface PromptCondition {
    boolean tryPrompt(AdDownloadInfo info, int type, PromptListener listener);
}
