/*
 * Serves as the first task in the no-cached-info path of handleDownloadClick. It requests the
 * given URL through the configured download listener and returns whether the success callback
 * fired. Status 4 is sent on success and status 5 on failure. The result is read as soon as
 * execute returns, so a callback that arrives later leaves the result false.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.deeplink.AsyncTaskRunner;

import java.util.HashMap;

class ConfigUrlCheck implements AsyncTaskRunner.Task<String, Boolean> {
    private static short[] $ = {5086, 5084, 5069};
    final public long adId;
    final public long downloadId;
    final public AdComplianceManager outer;

    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    public ConfigUrlCheck(AdComplianceManager $this,
                          long adId,
                          long downloadId) {
        this.outer = $this;
        this.adId = adId;
        this.downloadId = downloadId;
    }

    @Override
    public Boolean run(String input) {
        String url = input;

        // A one-element array lets the anonymous callback set the result, since captured locals
        // must be effectively final.
        final boolean[] result = {false};
        // The request is sent with an empty map of extra parameters.
        final HashMap<String, Object> extraParams = new HashMap<>();
        AppDownloadConfig.getDownloadListener().execute(
                $(0, 3, 5017), url, extraParams, new IDownloadResponse4() {
                    @Override
                    public void onDataLoadSuccess(String httpResponse) {
                        // eventtype 4 请求config_url成功
                        DownloadEvents.sendStatusEvent(4, downloadId);
                        result[0] = true;
                    }

                    @Override
                    public void onDataLoadFailed(Throwable throwable) {
                        //eventtype 5 请求config_url失败
                        DownloadEvents.sendStatusEvent(5, downloadId);
                    }
                }
        );
        return result[0];
    }
}
