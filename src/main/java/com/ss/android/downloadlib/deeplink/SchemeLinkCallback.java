package com.ss.android.downloadlib.deeplink;

import android.net.Uri;

import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.downloadlib.addownload.model.DownloadOpenResult;
import com.ss.android.downloadlib.dispatch.AdDownloadDispatcher;

import org.json.JSONObject;

/**
 * Forwards a successful response body to DeepLinkOpener.handleJsonParams. On error it opens the
 * plain market URI and reports code 7 under sub code 5, with the throwable's message or a fixed
 * text.
 */
class SchemeLinkCallback implements HttpCallback {
    public final JSONObject json;
    public final SchemeLinkTask task;

    public SchemeLinkCallback(SchemeLinkTask schemeLinkTask, JSONObject jSONObject) {
        this.task = schemeLinkTask;
        this.json = jSONObject;
    }

    @Override
    public void onError(Throwable th) {
        String message;
        DownloadOpenResult openUriIntent = DeepLinkOpener.openUriIntent(this.task.context, Uri.parse(decode(0, 20, 4402) + this.task.url));
        AdDownloadDispatcher.logTypeEvent(openUriIntent, this.task.info, true);
        JSONObject jSONObject = this.json;
        if (th != null) {
            message = th.getMessage();
        } else {
            message = decode(20, 24, 8012);
        }
        PackageUtils.putJsonSafely(jSONObject, decode(24, 44, 8115), message);
        DeepLinkOpener.reportStatus(this.task.info, this.json, 7, 5, decode(0, 20, 4402) + this.task.url);
    }

    private static String decode(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cArr[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(cArr);
    }

    private static short[] encodedStrings = {4447, 4435, 4416, 4441, 4439, 4422, 4360, 4381, 4381, 4438, 4439, 4422, 4435, 4443, 4446, 4417, 4365, 4443, 4438, 4367, 7970, 7993, 7968, 7968, 8135, 8135, 8151, 8156, 8132, 8157, 8159, 8156, 8146, 8151, 8150, 8129, 8172, 8158, 8150, 8128, 8128, 8146, 8148, 8150};

    @Override
    public void onResponse(String str) {
        DeepLinkOpener.openWithJsonParams(this.task.context, this.task.url, str, this.task.info, this.json);
    }
}
