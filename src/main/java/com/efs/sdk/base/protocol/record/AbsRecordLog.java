package com.efs.sdk.base.protocol.record;

import com.efs.sdk.base.core.config.PublicParams;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.LinkedHashMap;
import java.util.Map;

/** An in-memory record (protocol 1, body type 0) made of key/value pairs. */
public abstract class AbsRecordLog implements ILogProtocol {
    public Map<String, Object> dataMap = new LinkedHashMap<>();
    private final String logType;

    public AbsRecordLog(String logType) {
        this.logType = logType;
    }

    public void put(String key, Object value) {
        dataMap.put(key, value);
    }

    @Override
    public String getLogType() {
        return logType;
    }

    @Override
    public byte getLogProtocol() {
        return 1;
    }

    @Override
    public int getBodyType() {
        return 0;
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public abstract byte[] generate();

    public abstract String generateString();

    public abstract String getLinkId();

    public abstract String getLinkKey();

    public abstract void insertGlobal(PublicParams publicParams);
}
