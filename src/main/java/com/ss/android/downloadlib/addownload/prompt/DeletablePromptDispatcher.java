/*
 * Decides whether a prompt should be shown before a download action continues, in the variant that
 * also carries a delete callback. It finds the DownloadInfo by task key, or by URL when the key is
 * empty, and falls back to the Downloader's lookup by download id. Conditions are consulted only
 * when the MIME type equals the string from decode(0, 39, 4077). A fresh RecentCompletionCondition
 * goes first, then the registered conditions in order. The first condition that returns true owns
 * the outcome, and this class does not call the listener; in every other case onResult is called
 * at once.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.callback.DeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DeletablePromptDispatcher {

    private List<DeletablePromptCondition> conditions = new ArrayList<>();

    private static DeletablePromptDispatcher instance;

    public static DeletablePromptDispatcher getInstance() {
        if (instance == null) {
            // The lock is PromptDispatcher.class, so creating either dispatcher singleton
            // serializes on the same monitor.
            synchronized (PromptDispatcher.class) {
                if (instance == null) {
                    instance = new DeletablePromptDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Registration order is priority order, because the dispatch loop stops at the first condition
     * that returns true.
     */
    private DeletablePromptDispatcher() {
        conditions.add(new FirstDeletablePromptCondition());
        conditions.add(new OtherDialogHolder());
        conditions.add(new DeletablePromptChecker());
    }

    /**
     * promptListener is dereferenced on every path that does not hand control to a condition, so
     * it must be non-null.
     */
    public void tryPromptWithDeleteCallback(AdDownloadInfo adDownloadInfo, int type, PromptListener promptListener, DeleteCallback deleteCallback) {
        // The constructor always fills the list, so in practice only a null adDownloadInfo takes
        // this branch, and it calls onResult(null).
        if (conditions == null || conditions.size() == 0 || adDownloadInfo == null) {
            promptListener.onResult(adDownloadInfo);
            return;
        }
        DownloadInfo info = TextUtils.isEmpty(adDownloadInfo.getTaskKey()) ? DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl()) : DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByKey(adDownloadInfo.getTaskKey(), null, true);
        // This fallback by download id runs only here; PromptDispatcher has no such second lookup.
        if (info == null) {
            info = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(adDownloadInfo.getDownloadId());
        }
        if (info != null) {
            String str = info.getMimeType();
            // The constant is the receiver of equals, so a null MIME type simply fails the match
            // and skips every condition.
            if (decode(0, 39, 4077).equals(str)) {
                // When this check claims the call, it only reports an event, so the listener is
                // never called for this request.
                if (new RecentCompletionCondition().tryPrompt(adDownloadInfo, type, promptListener)) {
                    return;
                }
                for (DeletablePromptCondition next : conditions) {
                    if (next.tryPromptWithDeleteCallback(adDownloadInfo, type, promptListener, deleteCallback)) {
                        return;
                    }
                }
                promptListener.onResult(adDownloadInfo);
                return;
            }
        }
        promptListener.onResult(adDownloadInfo);
    }

    private static short[] stringTable = {3980, 3997, 3997, 3969, 3972, 3982, 3980, 3993, 3972, 3970, 3971, 4034, 3995, 3971, 3977, 4035, 3980, 3971, 3977, 3999, 3970, 3972, 3977, 4035, 3997, 3980, 3982, 3974, 3980, 3978, 3976, 4032, 3980, 3999, 3982, 3973, 3972, 3995, 3976};

    // Decodes an XOR-encoded slice of the string table.
    private static String decode(int i, int i2, int i3) {
        // Builds i2 - i chars from table slots i up to i2 exclusive, each XORed with i3 and
        // narrowed to char; decode(0, 39, k) yields 39 chars.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
