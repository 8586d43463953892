package com.valtaza.imgocr.api;

/** Receives a recognition outcome: the raw reply, a message, and the data (null on failure). */
public interface h_2<T> {
    void a(String t, String msg, T data);
}
