package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.model.LogRecord;

import java.io.File;

/** Caches records of one protocol and turns cached files back into records. */
public interface CacheHandler {
    void write(LogRecord record);

    void recover(File file);

    void scheduleClose(String key);

    boolean validate(File file, LogRecord record);
}
