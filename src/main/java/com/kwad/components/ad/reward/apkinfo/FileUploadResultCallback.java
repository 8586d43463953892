package com.kwad.components.ad.reward.apkinfo;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

/**
 * Base of the reward page's in-page cards: the card's layout comes from a ViewStub of the page
 * (or is already there under its root id); onBind shows it for a model, onUnbind hides it.
 */
public abstract class FileUploadResultCallback {
    protected ViewGroup rootLayout;

    public void inflateStub(ViewGroup parent, int stubId, int rootId) {
        View stub = parent.findViewById(stubId);
        if (stub instanceof ViewStub) {
            rootLayout = (ViewGroup) ((ViewStub) stub).inflate();
        } else {
            rootLayout = (ViewGroup) parent.findViewById(rootId);
        }
    }

    public ViewGroup getRootView() {
        return rootLayout;
    }

    public void onBind(ChatService chatService) {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onUnbind() {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /** Called when the page is laid out for a horizontal (landscape) screen. */
    public void updateLayoutWidth(boolean horizontal) {
    }
}
