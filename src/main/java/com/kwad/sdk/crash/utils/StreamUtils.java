package com.kwad.sdk.crash.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static String readToString(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static String readString(java.io.Reader reader) throws IOException {
        StringBuilder out = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            out.append(buffer, 0, n);
        }
        return out.toString();
    }

    public static android.util.JsonReader createJsonReader(java.io.Reader reader) {
        return new android.util.JsonReader(reader);
    }
}
