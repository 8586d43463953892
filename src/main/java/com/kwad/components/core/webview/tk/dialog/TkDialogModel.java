package com.kwad.components.core.webview.tk.dialog;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * What a template dialog's presenter works on: the ad, the template, the dialog and the
 * activity it shows in, and the time it stays (duration, ms).
 */
public class TkDialogModel {
    public AdTemplate adTemplate;
    public String templateId;
    public String templateConfig;
    public String templateStyle;
    public long duration;
    public Activity activity;
    public TkDialogFragment dialogFragment;
}
