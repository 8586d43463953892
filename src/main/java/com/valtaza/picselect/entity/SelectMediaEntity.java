package com.valtaza.picselect.entity;

import com.valtaza.picselect.constants.MediaType;

/** A picture or video of the device's media store, as the picker lists it and the user checks it. */
public class SelectMediaEntity {
    public String uri;
    public String path;
    public String data;
    public String mimeType;
    public long size;
    public String name;
    public long date;
    public int orientation;
    public int width;
    public int height;
    public MediaType.Type type;
    /** Length of a video in milliseconds; 0 when unknown. */
    public long duration;
    private boolean checked;

    public SelectMediaEntity(String uri, String path, String data, String mimeType, long size, String name, long date, int orientation, int width, int height) {
        this.uri = uri;
        this.path = path;
        this.data = data;
        this.mimeType = mimeType;
        this.size = size;
        this.name = name;
        this.date = date;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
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
