/*
 * Bundles a header, a mutable state and a payload. The payload is either in memory (source type 0,
 * body) or on disk (source type 1, file). fromProtocol builds a record from a protocol object and
 * picks the payload kind from its body type. getSize, setBody and setSendMode refresh the header
 * size from the payload that matches the source type.
 */
package com.efs.sdk.base.core.model;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.io.File;

public final class LogRecord
{
  private static short[] encoded = { 3905, 3906, 3927, 3850, 3910, 3909, 3927, 3905, 9240, 9274, 9269, 9339, 9269, 9268, 9263, 9339, 9256, 9262, 9259, 9259, 9268, 9257, 9263, 9339, 9273, 9268, 9279, 9250, 9339, 9263, 9250, 9259, 9278, 9313, 9339, 7467, 7464, 7456, 7527, 7476, 7458, 7465, 7459, 7527, 7458, 7477, 7477, 7464, 7477, 4683, 4682, 4683, 4672 };
  public LogState state;
  public LogHeader header;
  public byte[] body;
  public File file;
  
  public LogRecord(String logType, byte logProtocol)
  {
    this.header = new LogHeader(logType, logProtocol);
    this.state = new LogState();
  }
  
  // Decodes the XOR-masked characters in [start, end) of the table.
  private static String decode(int start, int end, int key)
  {
    char[] chars = new char[end - start];
    int length = end - start;
    int i = 0;
    while (i < length)
    {
      chars[i] = ((char)(encoded[(start + i)] ^ key));
      i += 1;
    }
    return new String(chars);
  }
  
  public static LogRecord fromProtocol(ILogProtocol protocol)
  {
    String tag = decode(0, 8, 3876);
    LogRecord record = null;
    try
    {
      // If this constructor throws, for example because LogHeader rejects the protocol, the catch
      // logs it and the method returns null. If a later call throws instead, the partly filled
      // record is returned.
      record = new LogRecord(protocol.getLogType(), protocol.getLogProtocol());
      int bodyType = protocol.getBodyType();
      if (bodyType == 0)
      {
        record.setSourceType(0);
        record.setBody(protocol.generate());
      }
      else if (bodyType == 1)
      {
        record.setSourceType(1);
        record.file = new File(protocol.getFilePath());
      }
      else
      {
        // For any other body type the record keeps the default source type 0 and has neither body
        // nor file set.
        Log.w(tag, decode(8, 35, 9307) + protocol.getBodyType());
      }
    }
    catch (Exception e)
    {
      Log.e(tag, decode(35, 49, 7495), e);
    }
    return record;
  }
  
  /**
   * The header size stays unchanged when the current payload is absent: a null body for type 0, a
   * file that does not exist for type 1, or any other source type.
   */
  private void updateSize()
  {
    if ((this.header.sourceType == 0) && (this.body != null))
    {
      this.header.size = this.body.length;
      return;
    }
    if ((this.header.sourceType == 1) && (this.file.exists())) {
      this.header.size = this.file.length();
    }
  }
  
  public final long getSize()
  {
    updateSize();
    return this.header.size;
  }
  
  public final boolean hasFileName()
  {
    // Returns false only when the header's file name equals a fixed string. A null file name
    // yields true, because equals(null) is false.
    return !decode(49, 53, 4645).equals(this.header.fileName);
  }
  
  public final void markReported()
  {
    this.state.reported = true;
  }
  
  public final void setBody(byte[] body)
  {
    this.body = body;
    // The size is recomputed at once so the header matches the new body. For example, replacing a
    // 120-byte body with 480 bytes sets size to 480.
    updateSize();
  }
  
  public final void setFileName(String fileName)
  {
    this.header.fileName = fileName;
  }
  
  public final void setSendMode(int sendMode)
  {
    this.header.sendMode = sendMode;
    updateSize();
  }
  
  public final void setSourceType(int sourceType)
  {
    // This does not refresh the size; the next getSize, setBody or setSendMode does.
    this.header.sourceType = sourceType;
  }
}
