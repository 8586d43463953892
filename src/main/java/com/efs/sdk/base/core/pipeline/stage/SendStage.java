/*
 * Writes records that are not yet reported to the local cache, through a handler chosen by log
 * protocol. Records of any log type other than one fixed type are refused while the cache size
 * check fails. Reported records go straight to the next stage. Unreported ones never call next, so
 * the chain ends here for them.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.efs.sdk.base.core.cache.CacheFileManager;
import com.efs.sdk.base.core.cache.CacheHandler;
import com.efs.sdk.base.core.cache.CacheSizeChecker;
import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogHeader;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.report.RecordManager;

public final class SendStage extends LogProcessor {
  private static short[] encoded = {1242, 1228, 3499, 3494, 3516, 3492, 3472, 3491, 3494, 3490, 3494, 3515};
  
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
      next(record);
      return;
    } 
    CacheFileManager cacheFileManager = CacheFileManager.Holder.getInstance();
    String logType = record.header.logType;
    // Records of the one fixed log type skip the size check. Any other type is refused while
    // sizeOk is false.
    if (!decode(0, 2, 1197).equals(logType) && !CacheSizeChecker.getInstance().sizeOk) {
      // Report the rejection only once
      if (!cacheFileManager.cleaning) {
        RecordManager recordManager = RecordManager.SingletonHolder.getInstance();
        // The remote config's priority value becomes the statistic's value. The statistic is sent
        // only when a controller center is set and stats are enabled.
        int cacheLimit = ConfigManager.getInstance().config.priority;
        if (recordManager.controllerCenter != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
          recordManager.controllerCenter.send(recordManager.createRecord(decode(2, 12, 3535), cacheLimit));
        }
      } 
      // Once set, this flag stops further statistics from being sent for later refusals for as
      // long as it stays set.
      cacheFileManager.cleaning = true;
      // The refused record is dropped: it is not cached and not passed on.
      return;
    } 
    LogHeader header = record.header;
    // An in-memory record with a null or empty body is dropped. File-backed records pass this
    // check whatever their file holds.
    if (header.sourceType == 0 && (record.body == null || record.body.length == 0)) {
      return;
    }
    CacheHandler cacheHandler = cacheFileManager.handlerRegistry.getHandler(header.logProtocol);
    // When no handler is registered for the protocol, the record is dropped without any log.
    if (cacheHandler != null)
      cacheHandler.write(record); 
  }
}
