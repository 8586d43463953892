package com.kwai;

/**
 * Memory use of this process, for performance records.
 */
public final class CpuMemoryProfiler {
    public static long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }
}
