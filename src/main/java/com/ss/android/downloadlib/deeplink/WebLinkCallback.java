package com.ss.android.downloadlib.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.downloadlib.addownload.model.DownloadOpenResult;
import com.ss.android.downloadlib.dispatch.AdDownloadDispatcher;

import org.json.JSONObject;

/**
 * Handles the HTTP result of WebLinkTask. It opens the delegate when the response yields a usable
 * path segment; otherwise it opens the plain market URI and reports code 10 or 11 under sub code
 * 9.
 */
class WebLinkCallback implements HttpCallback {
    private static String decode(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cArr[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(cArr);
    }

    private static short[] encodedStrings = {5137, 5149, 5134, 5143, 5145, 5128, 5190, 5203, 5203, 5144, 5145, 5128, 5149, 5141, 5136, 5135, 5187, 5141, 5144, 5185, 5300, 5304, 5291, 5298, 5308, 5293, 5347, 5366, 5366, 5309, 5308, 5293, 5304, 5296, 5301, 5290, 5350, 5296, 5309, 5348, 8932, 8959, 8934, 8934, 4697, 4697, 4681, 4674, 4698, 4675, 4673, 4674, 4684, 4681, 4680, 4703, 4722, 4672, 4680, 4702, 4702, 4684, 4682, 4680};
    public final WebLinkTask task;
    public final JSONObject json;

    @Override
    public void onError(Throwable th) {
        String message;
        String prefix = decode(20, 40, 5337);
        DownloadOpenResult openUriIntent = DeepLinkOpener.openUriIntent(this.task.context, Uri.parse(prefix + this.task.url));
        AdDownloadDispatcher.logTypeEvent(openUriIntent, this.task.info, true);
        JSONObject jSONObject = this.json;
        // A null throwable gets a fixed message. A throwable with a null message stores null.
        if (th != null) {
            message = th.getMessage();
        } else {
            message = decode(40, 44, 8842);
        }
        PackageUtils.putJsonSafely(jSONObject, decode(44, 64, 4653), message);
        DeepLinkOpener.reportStatus(this.task.info, this.json, 11, 9, prefix + this.task.url);
    }

    public WebLinkCallback(WebLinkTask task, JSONObject jSONObject) {
        this.task = task;
        this.json = jSONObject;
    }

    @Override
    public void onResponse(String str) {
        String fallbackUrl;
        String lastPathSegment;
        boolean opened = false;
        // All three must be non-empty: the response, the URL found in it, and that URL's last path
        // segment. Any empty one falls through to the plain market URI with code 10.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(fallbackUrl = DeepLinkOpener.getFallbackUrl(str))
                && !TextUtils.isEmpty(lastPathSegment = DeepLinkOpener.getLastPathSegment(fallbackUrl))) {
            WebLinkTask webLinkTask = this.task;
            DeepLinkOpener.openDelegateFull(webLinkTask.context, webLinkTask.info, webLinkTask.url, lastPathSegment);
            opened = true;
        }
        if (!opened) {
            String prefix = decode(0, 20, 5244);
            DownloadOpenResult openUriIntent = DeepLinkOpener.openUriIntent(this.task.context, Uri.parse(prefix + this.task.url));
            AdDownloadDispatcher.logTypeEvent(openUriIntent, this.task.info, true);
            DeepLinkOpener.reportStatus(this.task.info, this.json, 10, 9, prefix + this.task.url);
        }
    }
}
