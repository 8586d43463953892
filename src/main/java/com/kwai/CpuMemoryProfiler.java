package com.kwai;

/**
 * The profiler's entry class; only its package name is used (as a known package in crash stacks).
 */
public final class CpuMemoryProfiler {
    private CpuMemoryProfiler() {
    }
}
