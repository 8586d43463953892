package com.uc.crashsdk.util;

/** The last four bytes of the stats upload key. */
public final class StartupStateCheck {
    private StartupStateCheck() {
    }

    public static byte[] getKeyBytes() {
        return SessionContext.getKeyBytes();
    }
}
