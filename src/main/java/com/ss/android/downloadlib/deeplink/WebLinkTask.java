package com.ss.android.downloadlib.deeplink;

import android.content.Context;
import android.net.Uri;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.socialbase.appdownloader.config.ParamResolver;

import org.json.JSONObject;

/**
 * Builds a lookup URL whose authority, path and query name come from settings and are decoded with
 * the shared key, with the package as the query value. Only exceptions raised while building or
 * sending are caught; they report code 4 under sub code 9.
 */
final class WebLinkTask implements Runnable {
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedStrings = {-22550, -22923, -22944, -19707, -19681, -24699, -24674, -23154, -23150, -23150, -23146, -23147, -24486, -24488, -24503, -20866, -20878, -20895, -20872, -20874, -20889, -20951, -20932, -20932, -20873, -20874, -20889, -20878, -20870, -20865, -20896, -20948, -20870, -20873, -20946};
    public final String url;
    public final Context context;
    public final AdModelBundle info;

    public WebLinkTask(String str, Context context, AdModelBundle downloadInfo2) {
        this.url = str;
        this.context = context;
        this.info = downloadInfo2;
    }

    @Override
    public void run() {
        JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
        // This object is shared with the callback, so both the error message and the status end up
        // in the same event.
        JSONObject json = new JSONObject();
        try {
            String optString = settingsJson.optString(decode(0, 1, -22631));
            String authority = ParamResolver.decodeWithKey(settingsJson.optString(decode(1, 3, -23017)), optString);
            String path = ParamResolver.decodeWithKey(settingsJson.optString(decode(3, 5, -19609)), optString);
            String queryName = ParamResolver.decodeWithKey(settingsJson.optString(decode(5, 7, -24601)), optString);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(decode(7, 12, -23066)).authority(authority).appendPath(path).appendQueryParameter(queryName, this.url);
            AppDownloadConfig.getDownloadListener().request(decode(12, 15, -24547), builder.build().toString(), null,
                    new WebLinkCallback(this, json));
        } catch (Exception e) {
            e.printStackTrace();
            DeepLinkOpener.reportStatus(this.info, json, 4, 9, new StringBuilder(decode(15, 35, -20973)).append(this.url).toString());
        }
    }
}
