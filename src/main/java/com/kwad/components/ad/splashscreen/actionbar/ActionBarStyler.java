package com.kwad.components.ad.splashscreen.actionbar;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.ad.splashscreen.SplashContext;

/**
 * Places the splash action bar: margins in dp, -1 keeps a side as it is.
 */
public final class ActionBarStyler {
    private ActionBarStyler() {
    }

    /** The bar moves up when the splash shows a bottom logo area. */
    public static boolean shouldAdjustMargin(SplashContext context) {
        return context != null && context.mRootContainer != null
                && context.mRootContainer.findViewById(com.kwad.sdk.R.id.ksad_splash_logo_container) != null;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float density = view.getResources().getDisplayMetrics().density;
        if (left >= 0) {
            params.leftMargin = (int) (left * density);
        }
        if (top >= 0) {
            params.topMargin = (int) (top * density);
        }
        if (right >= 0) {
            params.rightMargin = (int) (right * density);
        }
        if (bottom >= 0) {
            params.bottomMargin = (int) (bottom * density);
        }
        view.setLayoutParams(params);
    }
}
