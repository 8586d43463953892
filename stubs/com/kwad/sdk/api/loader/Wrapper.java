package com.kwad.sdk.api.loader;

import android.content.Context;
import android.view.LayoutInflater;

/** Stand-in for the SDK loader's resource wrapper (the public SDK API is not served): the SDK
 * runs inside the app here, so the app's own context and inflater already hold its resources. */
public final class Wrapper {
    private Wrapper() {
    }

    public static Context wrapContextIfNeed(Context context) {
        return context;
    }

    public static LayoutInflater wrapInflaterIfNeed(LayoutInflater inflater) {
        return inflater;
    }
}
