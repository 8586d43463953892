package com.kwad.sdk.widget;

import android.content.Context;
import android.view.View;

/**
 * Binds a view's tap and long press to a ViewActionListener.
 */
public class ViewActionHelper {
    public ViewActionHelper(Context context, final View view, final ViewActionListener listener) {
        view.setOnClickListener(v -> listener.onPrimaryAction(v));
        view.setOnLongClickListener(v -> {
            listener.onSecondaryAction(v);
            return true;
        });
    }
}
