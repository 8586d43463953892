/*
 * For reported records, sends the record through the default sender unless throttling rejects it,
 * and stores the response in the record state. Unreported records are left alone. The next stage
 * is called in every case.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.sender.LogSendHandler;
import com.efs.sdk.base.core.sender.ThrottleHandler;
import com.efs.sdk.base.http.HttpResponse;

public final class HttpStage extends LogProcessor {
  private static short[] encoded = {2709, 2719, 2716, 2692, 2732, 2719, 2714, 2718, 2714, 2695};
  
  // Decodes the XOR-masked characters in [start, end) of the table.
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    int length = end - start;
    int i = 0;
    while (i < length) {
      chars[i] = (char)(encoded[start + i] ^ key);
      i += 1;
    } 
    return new String(chars);
  }
  
  @Override
  public final void dispatch(LogRecord record) {
    if (record.state.reported) {
      LogSendHandler logSendHandler = LogSendHandler.getInstance();
      // The throttle is consulted only when checkLimit is set, and getSize refreshes the size
      // right before it is passed in.
      if (!record.state.checkLimit || ThrottleHandler.getInstance().shouldAllow(record.header.logType, record.getSize())) {
        RecordManager.SingletonHolder.getInstance().counterStat.recordAttempt();
        RecordManager.SingletonHolder.getInstance().counterStat.recordUpload();
        record.state.response = logSendHandler.defaultSender.send(record, false);
      } else {
        // A throttled record gets a response built locally, with fixed data. No send happens and
        // no counters change, but later stages still find a response in the state.
        HttpResponse httpResponse = new HttpResponse();
        httpResponse.data = decode(0, 10, 2803);
        record.state.response = httpResponse;
      } 
    } 
    next(record);
  }
}
