package com.ss.android.downloadlib.deeplink;

import android.content.Context;

import com.ss.android.download.api.config.DownloadNetworkClient;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.socialbase.appdownloader.config.ParamResolver;

import org.json.JSONObject;

/**
 * Posts the encrypted two-field JSON to a host decoded from settings. Nothing here catches
 * exceptions, so a failure before post() is never reported.
 */
final class SchemeLinkTask implements Runnable {

    public final String url;

    public final Context context;

    public final AdModelBundle info;

    public SchemeLinkTask(String url, Context context, AdModelBundle info) {
        this.url = url;
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
        String optString = settingsJson.optString(decode(0, 1, -17482));
        JSONObject json = new JSONObject();
        String host = ParamResolver.decodeWithKey(settingsJson.optString(decode(1, 2, -21479)), optString);
        JSONObject jsonObject = new JSONObject();
        PackageUtils.putJsonSafely(jsonObject, decode(2, 3, -24534), decode(3, 4, -21026));
        PackageUtils.putJsonSafely(jsonObject, decode(4, 5, -26228), this.url);
        // getBytes() uses the platform default charset, and the byte length passed to encrypt is
        // taken from that same array.
        byte[] bytes = jsonObject.toString().getBytes();
        byte[] abs = AppDownloadConfig.getAppLifecycle().encrypt(bytes, bytes.length);
        DownloadNetworkClient client = AppDownloadConfig.getDownloadListener();
        // The json given to the callback is separate from the request body, which is built in
        // jsonObject.
        SchemeLinkCallback callback = new SchemeLinkCallback(this, json);
        client.post(host, abs, decode(5, 39, -17378), 0, callback);
    }

    private static String decode(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cArr[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(cArr);
    }

    private static short[] encodedStrings = {-17467, -21407, -24482, -21080, -26116, -17281, -17298, -17298, -17294, -17289, -17283, -17281, -17302, -17289, -17295, -17296, -17359, -17295, -17283, -17302, -17285, -17302, -17357, -17299, -17302, -17300, -17285, -17281, -17293, -17371, -17302, -17302, -17357, -17286, -17281, -17302, -17281, -17373, -17281};
}
