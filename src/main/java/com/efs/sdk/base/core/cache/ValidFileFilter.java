/*
 * Returns true for a file whose name doesn't parse into a record, after deleting it, and for a
 * file whose log type differs from one fixed code and whose type and length ThrottleHandler does
 * not allow. Files of the fixed type, and files the throttle allows, give false.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.sender.ThrottleHandler;
import com.efs.sdk.base.core.util.FileHelper;

import java.io.File;

public final class ValidFileFilter implements CacheFileFilter {

    @Override
    public final boolean accept(File file) {
        LogRecord parseRecord = FileHelper.parseRecord(file.getName());
        if (parseRecord == null) {
            CacheFileManager.Holder.getInstance();
            CacheFileManager.deleteFile(file);
            return true;
        }
        // The fixed type is checked first, so its files never reach the throttle check.
        return !decode(0,2,7376).equals(parseRecord.header.logType) && !ThrottleHandler.getInstance().shouldAllow(parseRecord.header.logType, file.length());
    }
    private static short[] encoded =
            {7335,7345};

    private static String decode(int start, int end, int xor_val) {
        char[] out = new char[end-start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encoded[start + i] ^ xor_val);
        }
        return new String(out);
    }
}
