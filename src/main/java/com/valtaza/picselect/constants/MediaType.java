package com.valtaza.picselect.constants;

public class MediaType {

    public enum Type {
        IMAGE, VIDEO
    }
}
