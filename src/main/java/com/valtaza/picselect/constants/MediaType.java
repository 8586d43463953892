package com.valtaza.picselect.constants;

/** Kinds of media the picker lists. */
public final class MediaType {
    private MediaType() {
    }

    public enum Type {
        IMAGE, VIDEO
    }
}
