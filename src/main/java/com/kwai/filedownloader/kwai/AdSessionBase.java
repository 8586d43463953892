package com.kwai.filedownloader.kwai;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * One download connection: headers are added before execute, the response is read after.
 */
public interface AdSessionBase {
    void addHeader(String name, String value);

    Map<String, List<String>> getRequestHeaders();

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeader(String name);

    void release();
}
