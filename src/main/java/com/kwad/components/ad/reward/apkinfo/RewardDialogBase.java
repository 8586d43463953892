package com.kwad.components.ad.reward.apkinfo;

import android.view.ViewGroup;

/**
 * Base of the reward page's in-page dialogs: a view bound to a model.
 */
public abstract class RewardDialogBase {
    protected ChatService model;

    public void bindModel(ChatService chatService) {
        this.model = chatService;
    }

    public abstract ViewGroup getRootView();
}
