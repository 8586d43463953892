package com.velbeno.kuaishou.addfp.android.device;

/**
 * The result of a shell command: exit code, output and error text.
 */
public final class DeviceIdentity {
    public final int result;
    public final String successMsg;
    public final String errorMsg;

    public DeviceIdentity(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}
