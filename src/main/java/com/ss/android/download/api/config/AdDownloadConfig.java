package com.ss.android.download.api.config;

/** A host setting holder the library keeps; it asks nothing of it yet. */
public interface AdDownloadConfig {
}
