package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

/** Uploads one cached record and reports the outcome to the send loop. */
public final class LogUploadTask implements Runnable {
    private final LogRecord record;
    private final HttpSender sender;
    private final String id;

    public LogUploadTask(LogRecord record, HttpSender sender, String id) {
        this.record = record;
        this.sender = sender;
        this.id = id;
    }

    @Override
    public void run() {
        boolean failed = true;
        try {
            HttpResponse response = sender.send(record, true);
            failed = response == null || !response.succ;
        } catch (Throwable t) {
            Log.e("efs.send", "upload", t);
        } finally {
            LogSendHandler.getInstance().sendRecord(id, failed ? -1 : 0);
        }
    }
}
