package com.ss.android.socialbase.appdownloader.depend;

import android.content.DialogInterface;

/** Builds the app downloader's confirm dialogs; the host may give its own. */
public interface DialogBuilder {
    DialogBuilder setTitle(int titleId);

    DialogBuilder setMessage(String message);

    DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DialogBuilder setCanceledOnTouchOutside(boolean cancel);

    DialogController create();
}
