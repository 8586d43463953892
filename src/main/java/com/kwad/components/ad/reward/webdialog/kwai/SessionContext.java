package com.kwad.components.ad.reward.webdialog.kwai;

import android.content.Context;

import com.kwad.components.core.webview.handler.TkPageController;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The page controller of the reward web dialog: a template page controller of the dialog kind
 * (the short load timeout), for a dialog that stays duration ms.
 */
public class SessionContext extends TkPageController {
    public final long duration;

    public SessionContext(AdTemplate adTemplate, long duration, Context context) {
        super(context, 0);
        this.duration = duration;
    }
}
