package com.kwad.components.core.offline.api.tk;

import android.content.Context;

import com.kwad.components.offline.api.tk.ITkOfflineCompo;
import com.kwad.components.offline.api.tk.TKDownloadListener;
import com.kwad.components.offline.api.tk.model.StyleTemplate;
import com.kwad.sdk.components.TkComponentView;

/**
 * The template engine as the SDK reaches it (ComponentLocator.get(TkOfflineComponent.class);
 * null when no engine is there): it finds or fetches a template's script, makes views that run
 * it, and says where a template's files are.
 */
public interface TkOfflineComponent extends ITkOfflineCompo {
    /** The cached template for these facts, or one with source 0 and no script. */
    StyleTemplate checkStyleTemplateById(Context context, String templateId, String md5, String url, int versionCode);

    /** Finds the template's script (cache, then download); the listener hears the outcome. */
    void loadTkFileByTemplateId(Context context, String templateId, String md5, String url, int versionCode, TKDownloadListener listener);

    TkComponentView getView(Context context, String templateId, int versionCode, int tkSource);

    String getJsBaseDir(Context context, String templateId);

    void onDestroy();
}
