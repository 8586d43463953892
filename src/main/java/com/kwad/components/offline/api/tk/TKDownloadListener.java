package com.kwad.components.offline.api.tk;

import com.kwad.components.offline.api.tk.model.StyleTemplate;

/**
 * Told whether a template's script could be had (downloaded or found in the cache).
 */
public interface TKDownloadListener {
    void onSuccess(StyleTemplate styleTemplate);

    void onFailed(String msg);
}
