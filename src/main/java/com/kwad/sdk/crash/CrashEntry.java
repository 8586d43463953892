package com.kwad.sdk.crash;

/**
 * Marks the crash SDK's own package (its frames are left out of the SDK's crash stacks).
 */
public final class CrashEntry {
    private CrashEntry() {
    }
}
