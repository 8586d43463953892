/*
 * Holds the metadata for one log record. Field initializers give the defaults: source type 0,
 * protocol 2, send mode 1, flag 1, size 0 and a fixed file name. The constructor sets the log type
 * and the protocol.
 */
package com.efs.sdk.base.core.model;

public final class LogHeader
{
  private static short[] encoded = { 5967, 5966, 5967, 5956, 5562, 5561, 5553, 5622, 5542, 5540, 5561, 5538, 5561, 5557, 5561, 5562, 5622, 5552, 5562, 5559, 5553, 5622, 5567, 5560, 5536, 5559, 5562, 5567, 5554, 5622, 5612, 5622 };
  public int sourceType = 0;
  public String fileName = decode(0, 4, 5921);
  public byte logProtocol = 2;
  public int sendMode = 1;
  public long size = 0L;
  public int flag = 1;
  public String logType;
  
  public LogHeader(String logType, byte logProtocol)
  {
    this.logType = logType;
    // Only protocols 1 to 3 are accepted. Zero, negative values and values of 4 or more throw,
    // with the rejected value appended to the message.
    if ((logProtocol <= 0) || (3 < logProtocol)) {
      throw new IllegalArgumentException(decode(4, 32, 5590) + logProtocol);
    }
    this.logProtocol = logProtocol;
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
}
