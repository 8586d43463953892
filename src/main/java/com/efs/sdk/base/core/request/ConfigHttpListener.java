/*
 * Handles the HTTP callbacks for requests sent through HttpRequestHelper.sendRequest, using one
 * shared instance. onTaskResult copies the task's form params into the response's extra map and
 * then passes the response to HttpRequestHelper.handleResponse. That call sets bizCode, may clear
 * succ, and calibrates server time. onSuccess reads values back from extra and posts a message
 * with what 0 to ThrottleHandler unless a flag entry equals "false". It then records stats, counts
 * the success and may ask ConfigManager for a refresh. onError does the logging, stats and refresh
 * steps for any non-null response.
 */
package com.efs.sdk.base.core.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.sender.ThrottleHandler;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.AsyncTask2;
import com.efs.sdk.base.core.util.http.HttpRequestTask;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

import java.util.Map;

/** 更新配置请求回调 */
public final class ConfigHttpListener extends AbsHttpListener {

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ConfigHttpListener getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Does nothing unless the global environment is in debug mode. A null response gets a fixed
     * message; otherwise the message carries the succ flag and response.toString().
     */
    private static void logResponse(HttpResponse response) {
        if (ControllerCenter.getGlobalEnvStruct().isDebug()) {
            String string = "";
            if (response == null) {
                string = decodeString(0, 21, 7103);
            } else {
                string = decodeString(21, 37, 8916).concat(String.valueOf(response.succ))
                        .concat(decodeString(37, 47, 2585))
                        .concat(response.toString());
            }

            Log.i(decodeString(47, 57, 6776), string);
        }
    }

    /**
     * Passes the HTTP code, bizCode and request URL to RecordManager. The response must be
     * non-null, because its getters are called directly.
     */
    private static void reportStat(HttpResponse response) {
        RecordManager.SingletonHolder.getInstance().addStat(
                String.valueOf(response.getHttpCode()), response.getBizCode(), response.getReqUrl());
    }

    /**
     * Returns quietly when the entry is absent or empty. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException, which propagates to the caller.
     */
    private static void updateConfig(HttpResponse response) {
        String str = "";
        if (!response.extra.containsKey(decodeString(57, 61, 5201))
                || TextUtils.isEmpty((str = response.extra.get(decodeString(57, 61, 5201))))) {
            return;
        }

        int Parse = Integer.parseInt(str);
        // A refresh happens only for a strictly higher value. With a current priority of 4, a
        // value of 5 triggers requestRefreshForVersion(5), while 4 or lower does nothing.
        if (Parse > ConfigManager.getInstance().config.priority) {
            ConfigManager.getInstance().requestRefreshForVersion(Parse);
        }
    }

    /** 单例Holder */
    public static final class SingletonHolder {

        /**
         * Created eagerly when the holder class is first loaded, so every getInstance call returns
         * the same listener.
         */
        private static final ConfigHttpListener INSTANCE = new ConfigHttpListener();

        public static ConfigHttpListener getInstance() {
            return INSTANCE;
        }
    }

    private ConfigHttpListener() {}

    @Override
    public final void onTaskResult(AsyncTask2 task, Object result) {
        Map map;
        HttpResponse httpResponse = (HttpResponse) result;
        if (httpResponse != null) {
            HttpRequestTask httpRequestTask = (HttpRequestTask) task;
            map = httpResponse.extra;
            ((Map) map).putAll(httpRequestTask.formParams);
            httpRequestTask.formParams.clear();
            HttpRequestHelper.getInstance();
            HttpRequestHelper.handleResponse(httpResponse);
        }
    }

    @Override
    public final void onError(HttpResponse response) {
        logResponse(response);
        if (response == null) {
            return;
        }
        reportStat(response);
        updateConfig(response);
    }

    @Override
    public final void onSuccess(HttpResponse httpResponse) {
        String str = "";
        int Parse = 0;
        // When the flag entry is the string "false", no throttle message is posted. A missing
        // entry or any other value takes the else branch.
        if (httpResponse.extra.containsKey(decodeString(61, 71, 22358))
                && Boolean.FALSE.toString().equals(httpResponse.extra.get(decodeString(61, 71, 22358)))) {

        } else {
            if (httpResponse.extra.containsKey(decodeString(71, 75, 24880))) {
                str = httpResponse.extra.get(decodeString(71, 75, 24880));
            }

            if (httpResponse.extra.containsKey(decodeString(75, 79, 19625))) {
                String value;
                if (!TextUtils.isEmpty((value = httpResponse.extra.get(decodeString(75, 79, 19625))))) {
                    // An empty value leaves Parse at 0. A non-numeric value throws
                    // NumberFormatException before anything is sent or counted.
                    Parse = Integer.parseInt(value);
                }
            }
            // Message.obtain takes a pooled Message. The string goes in obj and the number in
            // arg1, so the handler for what 0 must read both fields from there.
            Handler throttleHandler = ThrottleHandler.getInstance();
            Message message = Message.obtain();
            message.what = 0;
            message.obj = str;
            message.arg1 = Parse;
            throttleHandler.sendMessage(message);
        }
        reportStat(httpResponse);
        // Incremented on every call that gets this far, including when the throttle message was
        // skipped.
        RecordManager.SingletonHolder.getInstance().counterStat.successCount.incrementAndGet();
        updateConfig(httpResponse);
        logResponse(httpResponse);
    }

    private static short[] decodeTable = {7114, 7119, 7123, 7120, 7134, 7131, 7071, 7117, 7130, 7116, 7114, 7123, 7115,
            7071, 7045, 7071, 7129, 7134, 7123, 7116, 7130, 8865, 8868, 8888, 8891, 8885, 8880, 8948, 8870, 8881, 8871,
            8865, 8888, 8864, 8948, 8942, 8948, 2613, 2617, 2667, 2684, 2666, 2665, 2617, 2672, 2666, 2617, 6685, 6686,
            6667, 6742, 6664, 6656, 6742, 6681, 6664, 6673, 5170, 5159, 5172, 5155, 22320, 22330, 22329, 22305, 22281,
            22330, 22335, 22331, 22335, 22306, 24900, 24905, 24896, 24917, 19674, 19648, 19667, 19660};

    /**
     * Builds a string of length end - start by XOR-ing each table entry in [start, end) with key.
     * Callers must keep start <= end <= decodeTable.length, or array indexing throws.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[(end - start)];

        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (decodeTable[start + index] ^ key);
        }

        return new String(chars);
    }
}
