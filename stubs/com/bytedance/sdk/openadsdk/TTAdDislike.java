package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's dislike dialog callbacks (the public SDK API is not served). */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
