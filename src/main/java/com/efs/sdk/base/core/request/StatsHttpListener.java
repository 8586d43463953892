/*
 * Handles callbacks for stats uploads through one shared instance. onTaskResult hands each
 * non-null response to HttpRequestHelper.handleResponse, which sets bizCode, may clear succ and
 * calibrates server time. Unlike ConfigHttpListener, it does not copy form params into extra.
 * onError records a stat for a non-null response. onSuccess records a stat and, when extra holds a
 * numeric entry, a controller exists and the stat switch is on, sends a WaLogRecord carrying that
 * number through the controller.
 */
package com.efs.sdk.base.core.request;

import android.text.TextUtils;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.report.WaLogRecord;
import com.efs.sdk.base.core.util.concurrent.AsyncTask2;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.protocol.record.AbsRecordLog;

/** 上报指标统计 */
public final class StatsHttpListener extends AbsHttpListener {

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static StatsHttpListener getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Forwards the HTTP code, bizCode and request URL to RecordManager; the response must be
     * non-null.
     */
    private static void reportStat(HttpResponse response) {
        RecordManager.SingletonHolder.getInstance().addStat(
                String.valueOf(response.getHttpCode()), response.getBizCode(), response.getReqUrl());
    }

    @Override
    public final void onTaskResult(AsyncTask2 task, Object result) {
        HttpResponse httpResponse = (HttpResponse) result;
        if (httpResponse != null) {
            HttpRequestHelper.getInstance();
            HttpRequestHelper.handleResponse(httpResponse);
        }
    }

    @Override
    public final void onError(HttpResponse response) {
        if (response == null) {
            return;
        }
        reportStat(response);
    }

    /** 单例Holder */
    public static final class SingletonHolder {

        private static final StatsHttpListener INSTANCE = new StatsHttpListener();

        public static StatsHttpListener getInstance() {
            return INSTANCE;
        }
    }

    private StatsHttpListener() {}

    @Override
    public final void onSuccess(HttpResponse httpResponse) {
        reportStat(httpResponse);
        if (httpResponse.extra.containsKey(decodeString(0, 4, 19831))) {
            String str = httpResponse.extra.get(decodeString(0, 4, 19831));
            if (!TextUtils.isEmpty(str)) {
                // A non-numeric value throws NumberFormatException here; empty or absent values
                // skip the record.
                int Parse = Integer.parseInt(str);
                RecordManager recordManager = RecordManager.SingletonHolder.getInstance();
                // The record is built only when a controller is attached and the global stat
                // switch is enabled; otherwise the number is dropped.
                if (recordManager.controllerCenter != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                    String recordTag = recordManager.envInfo.deviceId;
                    AbsRecordLog absRecordLog =
                            new WaLogRecord(decodeString(4, 12, 25594), decodeString(12, 27, 18981), recordTag);
                    // The number is stored under the same key it was read from, as an int.
                    absRecordLog.put(decodeString(0, 4, 19831), Parse);
                    recordManager.controllerCenter.send(absRecordLog);
                }
            }
        }
    }

    private static short[] decodeTable = {19732, 19713, 19730, 19717, 25503, 25500, 25481, 25509, 25497, 25493, 25480,
            25503, 19014, 19018, 19019, 19011, 19020, 19010, 19066, 19014, 19018, 19027, 19008, 19031, 19012, 19010,
            19008};

    /**
     * Same XOR decoding as the other request classes: table entries in [start, end) are each
     * XOR-ed with key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[(end - start)];

        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (decodeTable[start + index] ^ key);
        }

        return new String(chars);
    }
}
