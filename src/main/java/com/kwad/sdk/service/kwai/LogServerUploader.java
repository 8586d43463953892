package com.kwad.sdk.service.kwai;

import android.text.TextUtils;

import com.kwad.sdk.core.log.kwai.ReportSink;
import com.kwad.sdk.core.network.ReportData;
import com.kwad.sdk.core.network.ReportInfo;
import com.kwad.sdk.core.network.ReportUploader;
import com.kwad.sdk.core.network.kwai.HttpRequester;
import com.kwad.sdk.utils.BackgroundThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts request reports and error lines as JSON to the log server. Its address is a setting
 * (setLogUrl, or the system property "kwad.logUrl"); with none set nothing is sent.
 */
public class LogServerUploader implements ReportUploader, ReportSink {
    private static volatile String logUrl = System.getProperty("kwad.logUrl", "");

    public static void setLogUrl(String url) {
        logUrl = url == null ? "" : url;
    }

    public static String getLogUrl() {
        return logUrl;
    }

    @Override
    public void upload(ReportData reportData) {
        if (reportData != null) {
            post(reportData.toJson());
        }
    }

    @Override
    public void upload(ReportInfo reportInfo) {
        if (reportInfo != null) {
            post(reportInfo.toJson());
        }
    }

    @Override
    public void reportError(String msg, String tag) {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", tag);
            json.put("msg", msg);
        } catch (JSONException ignored) {
        }
        post(json);
    }

    public static void post(final JSONObject json) {
        final String url = logUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BackgroundThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequester.doPost(url, null, json);
            }
        });
    }
}
