/*
 * Wraps AesCrypto encryption and decryption, keyed by the given secret, behind the encrypt-action
 * interface. Any exception is logged and turned into a null result, so callers must check for
 * null. getDeVal reports 2, which EncryptStage writes into the record's send mode after a
 * successful encryption.
 */
package com.efs.sdk.base.core.pipeline;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.codec.AesCrypto;
import com.efs.sdk.base.processor.action.ILogEncryptAction;

public final class DefaultLogEncryptor implements ILogEncryptAction {
  private static short[] encoded = {30763, 30760, 30781, 30816, 30764, 30767, 30781, 30763, 16513, 16517, 16531, 16576, 16516, 16517, 16515, 16530, 16537, 16528, 16532, 16576, 16517, 16530, 16530, 16527, 16530, 12971, 12968, 12989, 13024, 12972, 12975, 12989, 12971, 12975, 12971, 12989, 13038, 12971, 12960, 12973, 12988, 12983, 12990, 12986, 13038, 12971, 12988, 12988, 12961, 12988};
  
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
  public final int getDeVal() {
    // After EncryptStage stores this as the send mode, a later pass through that stage skips the
    // record, because it only encrypts records whose send mode is 1.
    return 2;
  }
  
  @Override
  public final byte[] decrypt(String secret, byte[] data) {
    try {
      return AesCrypto.decrypt(data, secret);
    } catch (Exception exception) {
      Log.e(decode(0, 8, 30798), decode(8, 25, 16608), exception);
      return null;
    } 
  }
  
  @Override
  public final byte[] encrypt(String secret, byte[] data) {
    try {
      return AesCrypto.encrypt(data, secret);
    } catch (Exception exception) {
      Log.e(decode(25, 33, 13006), decode(33, 50, 13006), exception);
      return null;
    } 
  }
}
