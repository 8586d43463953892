package com.kwad.sdk.service.kwai;

import java.io.File;

/**
 * Files the SDK downloads once and reads from its cache (icons, templates).
 */
public interface AppResourceService {
    File getCachedFile(String url);

    boolean downloadFile(boolean useCache, String url, String key, String fileName);
}
