package com.kwai.filedownloader.model;

/**
 * One download task as the stores keep it.
 */
public class FileDownloadModel {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_STARTED = 6;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_RETRY = 5;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_ERROR = -1;

    private final int id;
    private String url;
    private String path;
    private String filename;
    private String etag;
    private String errorMsg;
    private long soFar;
    private long total;
    private int status;
    private int segmentCount;

    public FileDownloadModel(int id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getSoFar() {
        return soFar;
    }

    public void setSoFar(long soFar) {
        this.soFar = soFar;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }
}
