package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.http.HttpResponse;

public interface HttpSender {
    HttpResponse send(LogRecord record, boolean deleteOnSuccess);
}
