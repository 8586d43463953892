package com.valtaza.picselect.entity;

import com.valtaza.picselect.constants.MediaType;

/** A picture or video of the device's media store. */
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
}
