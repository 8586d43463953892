package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.util.FileHelper;

import java.io.File;

/**
 * Protocol 2: records are not cached but sent at once; they go back into the chain as reported
 * records with the throttle check on.
 */
public final class DefaultHandler implements CacheHandler {
    @Override
    public void write(LogRecord record) {
        record.markReported();
        record.state.checkLimit = true;
        ControllerCenter.getInstance().dispatch(record);
    }

    @Override
    public void recover(File file) {
        FileHelper.deleteFile(file);
    }

    @Override
    public void scheduleClose(String key) {
    }

    @Override
    public boolean validate(File file, LogRecord record) {
        if (!file.exists()) {
            return false;
        }
        record.file = file;
        record.markReported();
        record.setSourceType(1);
        return true;
    }
}
