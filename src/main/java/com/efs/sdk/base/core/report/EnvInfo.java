/*
 * Holds the device id and two fixed strings that identify this client. RecordManager creates one
 * instance, and the record and request code read its fields to tag records and to build and sign
 * the upload URL.
 */
package com.efs.sdk.base.core.report;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.AppIdUtil;

public final class EnvInfo {
    private static short[] encoded = {8261, 8281, 8281, 8285, 8286, 8215, 8194, 8194, 8264, 8287, 8287, 8259, 8264, 8282, 8257, 8258, 8266, 8195, 8280, 8256, 8264, 8259, 8266, 8195, 8270, 8258, 8256, 8194, 8268, 8285, 8260, 8194, 8270, 8287, 8268, 8286, 8261, 8286, 8265, 8262, 8194, 8257, 8258, 8266, 8270, 8258, 8257, 8257, 8264, 8270, 8281, 4280, 4274, 4335, 4332, 4283, 4285, 4283, 4281, 4281, 4286, 4285, 4334, };

    // XORs the table entries in [start, end) with key to get the plain string
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (encoded[start + j] ^ key);
        }
        return new String(chars);
    }
    /**
     * Read when the object is built, so it uses whatever app context the global env struct holds
     * at that moment.
     */
    public String deviceId = AppIdUtil.getId(ControllerCenter.getGlobalEnvStruct().mAppContext);
    public String platform = decode(51, 63, 4234);
    public String sdkVersion = decode(0, 51, 8237);
}
