package com.kwad.sdk.crash;

/**
 * Marks the crash SDK's package; stacks through it are the crash SDK's own.
 */
public final class CrashEntry {
    private CrashEntry() {
    }
}
