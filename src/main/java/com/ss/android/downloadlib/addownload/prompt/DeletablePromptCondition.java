package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.callback.DeleteCallback;

/** One link of the pause-or-delete prompt chain; true when it took the request. */
public interface DeletablePromptCondition {
    boolean tryPromptWithDeleteCallback(AdDownloadInfo info, int type, PromptListener listener, DeleteCallback deleteCallback);
}
