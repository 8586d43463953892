package com.kwad.sdk.crash.online.monitor.kwai;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by MonitorInfoJson.
 */
@KsJson
public class CrashMonitorItem extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public List<String> threadNames = new ArrayList<>();
    public List<String> fileNames = new ArrayList<>();
    public List<String> libNames = new ArrayList<>();
    public List<String> classNames = new ArrayList<>();
    public List<MonitorItem> monitorItems = new ArrayList<>();
    public int crashCount;
    public int anrCount;
    public double sampleRate;
    public int status;
    public int level;
}
