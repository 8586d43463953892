package com.kwad.components.ad.widget.tailframe.appbar;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener of the tail-frame app bar; override the steps you need.
 */
public class AdSessionBase extends AnimatorListenerAdapter {
}
