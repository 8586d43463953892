package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.callback.DeleteCallback;

/** A record the user already cancelled is deleted without asking again. */
public class FirstDeletablePromptCondition implements DeletablePromptCondition {
    @Override
    public boolean tryPromptWithDeleteCallback(AdDownloadInfo info, int type, PromptListener listener, DeleteCallback deleteCallback) {
        if (info == null || !info.getCancelled() || deleteCallback == null) {
            return false;
        }
        deleteCallback.delete();
        return true;
    }
}
