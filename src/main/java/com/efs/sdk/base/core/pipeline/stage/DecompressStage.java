/*
 * Replaces a qualifying record's body with its decompressed bytes, then always passes the record
 * to the next stage, whether or not it decompressed.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.efs.sdk.base.core.model.LogHeader;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.util.DecompressUtil;
import com.efs.sdk.base.core.util.Log;

public final class DecompressStage extends LogProcessor {
  private static short[] encoded = {9287, 9284, 9297, 9228, 9280, 9283, 9297, 9287, 6336, 6365, 6350, 6359, 6279, 6338, 6357, 6357, 6344, 6357, 3815, 3834, 3817, 3824};
  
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
  
  /**
   * Returns true (skip) when the record has a file name, or its source type is 1, or its protocol
   * is 1 and it is not yet reported. For example, a record with protocol 2, source type 0 and no
   * file name is not skipped.
   */
  private static boolean shouldSkip(LogRecord record) {
    if (!record.hasFileName()) {
      LogHeader header = record.header;
      if ((1 != header.logProtocol || record.state.reported) && 1 != header.sourceType)
        return false; 
    } 
    return true;
  }
  
  @Override
  public final void dispatch(LogRecord record) {
    if (shouldSkip(record)) {
      next(record);
      return;
    } 
    byte[] data = DecompressUtil.decompress(record.body);
    // On failure the body is kept as it was, a warning is logged, and the record still moves on.
    if (data == null) {
      Log.w(decode(0, 8, 9250), decode(8, 18, 6311));
    } else {
      // setBody also refreshes the header size to the decompressed length before the file name and
      // compressed flag are set.
      record.setBody(data);
      record.setFileName(decode(18, 22, 3712));
      record.state.compressed = true;
    } 
    next(record);
  }
}
