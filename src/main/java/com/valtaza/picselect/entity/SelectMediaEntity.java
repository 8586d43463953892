package com.valtaza.picselect.entity;

import com.valtaza.picselect.constants.MediaType;

/** A picture or video of the device's media store, as the picker lists it and the user checks it. */
public class SelectMediaEntity {
    public String uri;
    /** The file's folder relative to its storage volume (from Q on; else the path). */
    public String relativePath;
    public String path;
    public String mimeType;
    /** Length of a video in milliseconds; 0 when unknown. */
    public long duration;
    public String name;
    public long size;
    public int width;
    public int height;
    public long date;
    public MediaType.Type type;
    private boolean checked;

    /** In the order app.media.MediaQuery reads a row's columns. */
    public SelectMediaEntity(String uri, String relativePath, String path, String mimeType, long duration, String name, long size, int width, int height, long date) {
        this.uri = uri;
        this.relativePath = relativePath;
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
        this.name = name;
        this.size = size;
        this.width = width;
        this.height = height;
        this.date = date;
    }

    public void setType(MediaType.Type type) {
        this.type = type;
    }

    public MediaType.Type getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
