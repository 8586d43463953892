package com.kwai.sodler.kwai;

import com.kwad.sdk.core.network.kwai.HttpRequester;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.plugin.PluginLoader;
import com.kwai.sodler.lib.plugin.PluginRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The default update callback: fills the cache file from the request's download URL.
 */
final class PluginDownloader implements PluginLoader.UpdateCallback {
    @Override
    public void install(PluginRequest request, File file) throws PluginError.UpdateError, PluginError.CancelError {
        if (request.isCanceled()) {
            throw new PluginError.CancelError("canceled: " + request.getId(), 2009);
        }
        try (OutputStream os = new FileOutputStream(file)) {
            HttpRequester.downloadUrlToStream(request.getDownloadUrl(), os, -1);
        } catch (Exception e) {
            file.delete();
            throw new PluginError.UpdateError(e, 2003);
        }
    }
}
