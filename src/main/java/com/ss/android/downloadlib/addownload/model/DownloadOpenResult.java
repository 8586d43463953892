package com.ss.android.downloadlib.addownload.model;

/**
 * The outcome of an open attempt: its type (5 opened by deep link, 6 failed, 7 opened the market,
 * ...), an error code, and the tag, package or url it is about.
 */
public class DownloadOpenResult {
    private final int type;
    private int errorCode;
    private String tag;
    private String packageName;
    private String url;

    public DownloadOpenResult(int type) {
        this.type = type;
    }

    public DownloadOpenResult(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    public DownloadOpenResult(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getTag() {
        return tag;
    }

    public String getPackageName() {
        return packageName;
    }

    public DownloadOpenResult setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DownloadOpenResult setUrl(String url) {
        this.url = url;
        return this;
    }
}
