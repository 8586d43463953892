package com.valtaza.picselect.entity;

import com.valtaza.picselect.constants.MediaType;

/** One image or video the picker shows: its content URI, file path, duration and whether it is checked. */
public class SelectMediaEntity {
    private final MediaType.Type type;
    private final String uri;
    private final String path;
    private final long duration;
    private boolean checked;

    public SelectMediaEntity(MediaType.Type type, String uri, String path, long duration) {
        this.type = type;
        this.uri = uri;
        this.path = path;
        this.duration = duration;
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
