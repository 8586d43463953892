package com.kwad.sdk.service.kwai;

import com.kwad.sdk.core.diskcache.file.DiskCacheManager;
import com.kwad.sdk.core.network.kwai.StreamDownloader;

import java.io.File;

/**
 * Resource files through the SDK's disk cache.
 */
public class DefaultAppResourceService implements AppResourceService {
    @Override
    public File getCachedFile(String url) {
        return DiskCacheManager.getInstance().getFile(url);
    }

    @Override
    public boolean downloadFile(boolean useCache, String url, String key, String fileName) {
        return DiskCacheManager.getInstance().download(url, new StreamDownloader.DownloadResult());
    }
}
