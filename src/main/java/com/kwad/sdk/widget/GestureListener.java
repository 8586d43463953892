package com.kwad.sdk.widget;

import android.view.View;

/**
 * Hears taps on a view bound by GestureBinder: a tap on the view itself, or in the area around it.
 */
public interface GestureListener {
    void onShakeViewClick(View view);

    void onShakeAreaClick(View view);
}
