/*
 * Runs the ordinary prompt chain as a lazily created singleton. It looks up the DownloadInfo by
 * task key, or by URL when the key is empty, passing a null Context. Conditions run only when the
 * MIME type matches the string from decode(0, 39, 2071). A per-download setting equal to 1 enables
 * all four conditions in order; otherwise only AlwaysCheckedPromptCondition is tried. The first
 * condition that returns true owns the outcome; otherwise onResult is called here.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.ArrayList;
import java.util.List;

public class PromptDispatcher {

    private List<PromptCondition> conditions = new ArrayList<>();

    private static PromptDispatcher instance;

    public static PromptDispatcher getInstance() {
        if (instance == null) {
            synchronized (PromptDispatcher.class) {
                if (instance == null) {
                    instance = new PromptDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The order is the priority: recent completion, then the always-checked condition, then the
     * checker, and the dialog holder last.
     */
    private PromptDispatcher() {
        conditions.add(new RecentCompletionCondition());
        conditions.add(new AlwaysCheckedPromptCondition());
        conditions.add(new PromptChecker());
        conditions.add(new ShowDialogHolder());
    }

    public void tryPrompt(AdDownloadInfo adDownloadInfo, int type, PromptListener promptListener) {
        // After construction the list is never empty, so this branch is reached only for a null
        // adDownloadInfo.
        if (conditions == null || conditions.size() == 0 || adDownloadInfo == null) {
            promptListener.onResult(adDownloadInfo);
            return;
        }
        // There is no fallback by download id here, so a miss on both key and URL goes straight to
        // onResult.
        DownloadInfo info = TextUtils.isEmpty(adDownloadInfo.getTaskKey()) ? DownloadHandler.getInstance((Context) null).getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl()) : DownloadHandler.getInstance((Context) null).getDownloadInfoByKey(adDownloadInfo.getTaskKey(), null, true);
        if (info != null) {
            String str = info.getMimeType();
            if (decode(0, 39, 2071).equals(str)) {
                // A missing key defaults to 0, which restricts the loop to the always-checked
                // condition.
                boolean option = DownloadSetting.obtain(adDownloadInfo.getDownloadId()).optInt(decode(39, 60, 4957), 0) == 1;
                // When the option is off, only AlwaysCheckedPromptCondition is consulted.
                for (PromptCondition next : conditions) {
                    // Because of short-circuit evaluation, conditions that are skipped are never
                    // called. For example, with the option at 0, ShowDialogHolder.tryPrompt never
                    // runs and so never marks the info paused.
                    if ((option || (next instanceof AlwaysCheckedPromptCondition)) && next.tryPrompt(adDownloadInfo, type, promptListener)) {
                        return;
                    }
                }
                promptListener.onResult(adDownloadInfo);
                return;
            }
        }
        promptListener.onResult(adDownloadInfo);
    }

    private static short[] stringTable = {2166, 2151, 2151, 2171, 2174, 2164, 2166, 2147, 2174, 2168, 2169, 2104, 2145, 2169, 2163, 2105, 2166, 2169, 2163, 2149, 2168, 2174, 2163, 2105, 2151, 2166, 2164, 2172, 2166, 2160, 2162, 2106, 2166, 2149, 2164, 2175, 2174, 2145, 2162, 4909, 4924, 4904, 4910, 4920, 4866, 4914, 4909, 4905, 4916, 4912, 4916, 4910, 4920, 4866, 4910, 4906, 4916, 4905, 4926, 4917};

    // Decodes an XOR-encoded slice of the string table.
    private static String decode(int i, int i2, int i3) {
        // Produces i2 - i chars, each table entry from i onward XORed with i3.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
