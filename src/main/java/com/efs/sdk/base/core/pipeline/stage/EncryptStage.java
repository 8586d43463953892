/*
 * Encrypts the body of a qualifying record with the configured encrypt action, or with
 * DefaultLogEncryptor when none is set. On success it stores the action's value as the send mode,
 * and it always continues to the next stage.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.pipeline.DefaultLogEncryptor;
import com.efs.sdk.base.processor.action.ILogEncryptAction;

public final class EncryptStage extends LogProcessor {
  private static short[] encoded = {8813, 8827, 5537, 5542, 5555, 5536, 5542, 5538, 5559, 5536, 5556};
  
  private ILogEncryptAction encryptAction;
  
  public EncryptStage() {
    // The action is chosen once, when this stage is built. Setting a different action later in the
    // global environment does not affect an existing instance.
    this.encryptAction = ControllerCenter.getGlobalEnvStruct().getLogEncryptAction() == null
        ? new DefaultLogEncryptor() : ControllerCenter.getGlobalEnvStruct().getLogEncryptAction();
  }
  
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
    boolean skip = true;
    // A record is encrypted only when all of these hold: send mode is 1, the log type is neither
    // of two fixed types, source type is not 1, and protocol is not 1 unless the record is already
    // reported. For example, send mode 1, protocol 2, source type 0 and any other type leads to
    // encryption.
    if ((1 != record.header.sendMode ? 1 : 0) == 0) {
      String logType = record.header.logType;
      if ((decode(0, 2, 8730).equals(logType) ^ true) && !decode(2, 11, 5586).equals(record.header.logType) && (1 != record.header.logProtocol || record.state.reported) && 1 != record.header.sourceType)
        skip = false; 
    } 
    if (skip) {
      next(record);
      return;
    } 
    String secret = ControllerCenter.getGlobalEnvStruct().getSecret();
    byte[] encrypted = this.encryptAction.encrypt(secret, record.body);
    // A null result, which DefaultLogEncryptor returns on failure, leaves the body and send mode
    // unchanged, so the record moves on unencrypted.
    if (encrypted != null) {
      record.setBody(encrypted);
      // setSendMode also refreshes the header size from the new, encrypted body.
      record.setSendMode(this.encryptAction.getDeVal());
    } 
    next(record);
  }
}
