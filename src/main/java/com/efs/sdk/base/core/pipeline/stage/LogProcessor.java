package com.efs.sdk.base.core.pipeline.stage;

import com.efs.sdk.base.core.model.LogRecord;

/** One stage of the record chain; next() hands the record on, or does nothing at the end. */
public abstract class LogProcessor {
    private LogProcessor nextProcessor;

    public abstract void dispatch(LogRecord record);

    /** Links the given stage after this one and returns it. */
    public LogProcessor setNext(LogProcessor processor) {
        this.nextProcessor = processor;
        return processor;
    }

    public void next(LogRecord record) {
        if (nextProcessor != null) {
            nextProcessor.dispatch(record);
        }
    }
}
