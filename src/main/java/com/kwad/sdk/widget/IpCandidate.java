package com.kwad.sdk.widget;

import android.view.View;

/**
 * Hears the two actions on a view bound by CreativeType: a tap and a long press (secondary).
 */
public interface IpCandidate {
    void onClick(View view);

    void onSecondaryClick(View view);
}
