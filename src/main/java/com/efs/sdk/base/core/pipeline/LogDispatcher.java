/*
 * Creates the head of a processing chain lazily through a subclass hook and hands each record to
 * it. Any throwable from creating the processor or from processing is logged and swallowed.
 */
package com.efs.sdk.base.core.pipeline;

import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.pipeline.stage.LogProcessor;
import com.efs.sdk.base.core.util.Log;

public abstract class LogDispatcher {
  private static short[] encoded = {2755, 2752, 2773, 2696, 2774, 2772, 2761, 2757, 2755, 2773, 2773, 2761, 2772, 8723, 8720, 8728, 8799, 8727, 8734, 8721, 8731, 8723, 8730, 8799, 8730, 8717, 8717, 8720, 8717};
  
  /**
   * Declared volatile so the double-checked creation below makes a fully built processor visible
   * to threads that read the field outside the lock.
   */
  private volatile LogProcessor processor;
  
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
  
  public abstract LogProcessor createProcessor();
  
  public final void dispatch(LogRecord record) {
    try {
      if (this.processor == null)
        synchronized (this) {
          if (this.processor == null) {
            this.processor = createProcessor();
            // A null result from the hook drops this record. The field stays null, so the next
            // dispatch tries creation again.
            if (this.processor == null)
              return; 
          } 
        }  
      this.processor.dispatch(record);
      return;
    } catch (Throwable throwable) {
      Log.e(decode(0, 13, 2726), decode(13, 29, 8831), throwable);
      return;
    } 
  }
}
