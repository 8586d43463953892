package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DialogModel;

/** The host's dialogs and toasts. */
public interface DialogProvider {
    Dialog createDialog(DialogModel model);

    Dialog showAlertDialog(DialogModel model);

    void show(int type, Context context, DownloadModel model, String message, Drawable icon, int duration);

    void onEvent(int type, Context context, DownloadModel model, String message, Drawable icon, int duration);
}
