package com.kwad.sdk.core.download;

/**
 * The state of one app download: its package, status, bytes and progress (0-100).
 */
public class AdDownloadInfo {
    public String packageName;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public int progress;
}
