package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/** What a confirm dialog shows and whom it tells; the host's DialogProvider builds it. */
public class DialogModel {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean cancelable = true;
    public Drawable icon;
    public int style;
    public int themeResId;
    public DialogListener listener;

    private DialogModel() {
    }

    public interface DialogListener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);

        default void onCancel(DialogInterface dialog) {
        }

        default void onShow(DialogInterface dialog) {
        }
    }

    public static class AlertDialogBuilder {
        private final DialogModel model = new DialogModel();

        public AlertDialogBuilder(Context context) {
            model.context = context;
        }

        public AlertDialogBuilder setTitle(String title) { model.title = title; return this; }
        public AlertDialogBuilder setMessage(String message) { model.message = message; return this; }
        public AlertDialogBuilder setPositiveText(String text) { model.positiveText = text; return this; }
        public AlertDialogBuilder setNegativeText(String text) { model.negativeText = text; return this; }
        public AlertDialogBuilder setPositiveButton(String text) { return setPositiveText(text); }
        public AlertDialogBuilder setNegativeButton(String text) { return setNegativeText(text); }
        public AlertDialogBuilder setCancelable(boolean cancelable) { model.cancelable = cancelable; return this; }
        public AlertDialogBuilder setIcon(Drawable icon) { model.icon = icon; return this; }
        public AlertDialogBuilder setStyle(int style) { model.style = style; return this; }
        public AlertDialogBuilder setThemeResId(int themeResId) { model.themeResId = themeResId; return this; }
        public AlertDialogBuilder setListener(DialogListener listener) { model.listener = listener; return this; }

        public DialogModel create() {
            return model;
        }
    }
}
