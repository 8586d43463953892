package com.ss.android.socialbase.appdownloader.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogController;

/** The app downloader's dialogs as plain system alert dialogs. */
public class DefaultDialogBuilder implements DialogBuilder {
    private final AlertDialog.Builder builder;
    private boolean canceledOnTouchOutside = true;

    public DefaultDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    @Override
    public DialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    @Override
    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    @Override
    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    @Override
    public DialogController create() {
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return new DialogController() {
            @Override
            public void show() {
                dialog.show();
            }

            @Override
            public boolean isShowing() {
                return dialog.isShowing();
            }

            @Override
            public void dismiss() {
                dialog.dismiss();
            }
        };
    }
}
