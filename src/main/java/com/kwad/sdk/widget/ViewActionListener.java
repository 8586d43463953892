package com.kwad.sdk.widget;

import android.view.View;

/**
 * Hears the two actions on a view bound by ViewActionHelper: a tap (primary) and a long press
 * (secondary).
 */
public interface ViewActionListener {
    void onPrimaryAction(View view);

    void onSecondaryAction(View view);
}
