package com.kwad.components.core.download.kwai;

/**
 * Whether a full-screen player is in front of the splash (then its interactions do not convert).
 */
public final class PlayerStateChecker {
    private static volatile boolean blocking;

    private PlayerStateChecker() {
    }

    public static boolean isBlocking() {
        return blocking;
    }

    public static void setBlocking(boolean value) {
        blocking = value;
    }
}
