package com.ss.android.download.api.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.ss.android.download.api.config.DialogProvider;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DialogModel;

/** Plain system dialogs and toasts, used when the host gives no DialogProvider. */
public class DefaultDialogProvider implements DialogProvider {
    @Override
    public Dialog createDialog(final DialogModel model) {
        if (model == null || model.context == null) {
            return null;
        }
        AlertDialog.Builder builder = (model.themeResId != 0 ? new AlertDialog.Builder(model.context, model.themeResId) : new AlertDialog.Builder(model.context))
                .setTitle(model.title)
                .setMessage(model.message)
                .setCancelable(model.cancelable);
        if (model.icon != null) {
            builder.setIcon(model.icon);
        }
        builder.setPositiveButton(model.positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (model.listener != null) {
                    model.listener.onPositive(dialog);
                }
            }
        });
        builder.setNegativeButton(model.negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (model.listener != null) {
                    model.listener.onNegative(dialog);
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (model.listener != null) {
                    model.listener.onCancel(dialog);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (model.listener != null) {
                    model.listener.onShow(d);
                }
            }
        });
        return dialog;
    }

    @Override
    public Dialog showAlertDialog(DialogModel model) {
        Dialog dialog = createDialog(model);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void show(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        if (context != null && message != null) {
            Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        show(type, context, model, message, icon, duration);
    }
}
