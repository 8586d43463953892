package com.kwad.sdk.crash.online.monitor.block;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by BlockEventJson.
 */
@KsJson
public class BlockEvent extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long blockDuration;
    public long blockTimeThreshold;
    public long blockLoopInterval;
    public long calcBlockOverhead;
    public String currentActivity;
    public String processName;
    public List<StackTraceItem> stackTraceSample = new ArrayList<>();

    /**
     * Read and written by BlockEventJsonParser.
     */
    @KsJson
    public static class Info extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long startTime;
        public int repeatCount;
        public boolean isAnr;
        public String stackTrace;
        public long endTime;
    }

    /**
     * No converter reads or writes this model; its parent creates it empty.
     */
    public static class StackTraceItem extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    }
}
