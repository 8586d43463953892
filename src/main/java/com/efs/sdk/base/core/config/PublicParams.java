package com.efs.sdk.base.core.config;

import java.util.HashMap;
import java.util.Map;

/** Parameters added to every record (WaLogRecord.insertGlobal). */
public final class PublicParams {
    private final Map<String, Object> paramMap = new HashMap<>();

    public Map<String, Object> getParamMap() {
        return paramMap;
    }
}
