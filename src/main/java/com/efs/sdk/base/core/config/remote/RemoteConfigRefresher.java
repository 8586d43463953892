/*
 * Fetches the remote configuration text with an HTTP GET when the device is online and returns the
 * body, or an empty string. refresh takes the base URL from ConfigManager, appends a fixed path,
 * sends a signature from RequestParams as a header and reports traffic to StatsHttpListener. It
 * retries up to three times, but only while a failed response carries one specific business code.
 * One shared instance is handed out through the nested holder class.
 */
package com.efs.sdk.base.core.config.remote;

import android.content.Context;
import android.text.TextUtils;

import com.efs.sdk.base.IConfigRefreshAction;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.request.HttpRequestHelper;
import com.efs.sdk.base.core.request.RequestParams;
import com.efs.sdk.base.core.request.StatsHttpListener;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.NetworkUtil;
import com.efs.sdk.base.core.util.http.HttpGetTask;
import com.efs.sdk.base.core.util.http.HttpRequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import pathutil.FileNameUtils;

import java.util.HashMap;

/**
 * 配置刷新逻辑
 */
public final class RemoteConfigRefresher implements IConfigRefreshAction {
    private static short[] $ = {-19909, -19912, -19923, -19856, -19907, -19919, -19920, -19912, -19913, -19911, -19348,
            -19392, -19391, -19383, -19386, -19384, -19441, -19363, -19382, -19383, -19363, -19382, -19364, -19385,
            -19441, -19383, -19378, -19386, -19389, -19453, -19441, -19391, -19382, -19365, -19368, -19392, -19363,
            -19388, -19441, -19386, -19364, -19441, -19381, -19386, -19364, -19380, -19392, -19391, -19391, -19382,
            -19380, -19365, -19382, -19381, -19455, -27856, -27778, -27793, -27790, -27840, -27780, -27780, -28507,
            -28505, -28490, -28446, -28511, -28499, -28500, -28508, -28501, -28507, -28446, -28508, -28496, -28499,
            -28497, -28446, -28495, -28505, -28496, -28492, -28505, -28496, -28434, -28446, -28489, -28496, -28498,
            -28446, -28501, -28495, -28446, -24874, -24875, -24896, -24931, -24893, -24885, -24931, -24878, -24893,
            -24870, -28769, -28776, -28797, -28731, -28800, -28787, -28791, -28788, -28787, -28774, -28056, -28054,
            -28037, -30642, -30641, -30641, -30641, -29717, -29721, -29722, -29714, -29727, -29713, -29784, -29702,
            -29715, -29703, -29699, -29715, -29701, -29700, -29784, -29701, -29699, -29717, -29717, -29788, -29784,
            -29717, -29721, -29722, -29714, -29727, -29713, -29784, -29727, -29701, -29774, -29822, -29784};

    /**
     * Same decoding as the other $ helpers: each short in [start, end) is XORed with key.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    public static RemoteConfigRefresher getInstance() {
        return RemoteConfigHolder.getInstance();
    }

    /**
     * 刷新EFS配置
     */
    @Override
    public final String refresh() {
        // Returns the body on success, and "" when offline, after any other failure, or after
        // three retry-code failures. For example, retry code, retry code, then success returns the
        // third body; three retry codes end the loop with result still "".
        String string;
        Context appContext = ControllerCenter.getGlobalEnvStruct().mAppContext;
        String result = "";
        String key = $(0, 10, -19874);

        if (NetworkUtil.isConnected(appContext)) {
            // The base URL and params are built once, so every attempt goes to the same URL, while
            // sign() is called again on each attempt.
            String baseUrl = ConfigManager.getInstance().buildUrl(true);
            RequestParams params = RequestParams.create();
            HttpResponse response2 = null;
            // At most three attempts; a failure whose business code matches the decoded constant
            // goes on to the next attempt.
            for (int i = 0; i < 3; i++) {
                HttpRequestHelper instance = HttpRequestHelper.getInstance();
                String sign = params.sign();
                String configHostUrl = $(55, 62, -27873);
                String url = FileNameUtils.concat(baseUrl, configHostUrl);

                if (instance.enableLog) {
                    Log.i($(93, 103, -24909), $(62, 93, -28478).concat(String.valueOf(url)));
                }
                HashMap<String, String> map = new HashMap<String, String>(1);
                String requestHeadSign = $(103, 113, -28696);
                map.put(requestHeadSign, sign);
                HttpRequestBuilder requestBuilder = new HttpRequestBuilder(url);
                requestBuilder = requestBuilder.setHeaders(map);
                HttpRequestBuilder _request = requestBuilder.setListener(StatsHttpListener.getInstance());
                HttpGetTask task = _request.build();

                // The method is set on the built task's inner object, after build and before
                // execute.
                task.task.method = $(113, 116, -28145);
                response2 = task.execute();
                if (!response2.succ) {
                    if (!TextUtils.isEmpty(response2.getBizCode())) {
                        String bizCode = response2.getBizCode();
                        String modifyCode = $(116, 120, -30593);
                        if (modifyCode.equals(bizCode)) {
                            continue;
                        }
                    }
                    // Any other failure returns at once, which skips the summary Log.i below.
                    return "";
                } else {
                    result = response2.data;
                    break;
                }
            }
            // Reached after a success or after the third retry-code failure; in the latter case
            // result is still "", so the log shows only the prefix.
            String logStr = $(120, 153, -29816);
            string = logStr + result;
        } else {
            // Offline: nothing is requested and result stays "".
            String errStr = $(10, 55, -19409);
            string = errStr;
        }
        Log.i(key, string);
        return result;
    }

    public static final class RemoteConfigHolder {
        /**
         * Created when RemoteConfigHolder is first initialized; the JVM runs that initialization
         * once, even under concurrent first access.
         */
        private static final RemoteConfigRefresher INSTANCE = new RemoteConfigRefresher();

        public static RemoteConfigRefresher getInstance() {
            return INSTANCE;
        }
    }
}
