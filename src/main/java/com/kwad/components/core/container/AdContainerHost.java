package com.kwad.components.core.container;

import android.app.Activity;

/**
 * The activity an ad page's presenters live in.
 */
public class AdContainerHost {
    private final Activity mActivity;

    public AdContainerHost(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}
