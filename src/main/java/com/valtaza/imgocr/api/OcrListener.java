package com.valtaza.imgocr.api;

/** Receives a recognition outcome: the raw reply, a message, and the data (null on failure). */
public interface OcrListener<T> {
    void onResult(String raw, String msg, T data);
}
