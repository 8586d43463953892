package com.kwad.components.ad.reward.presenter.platdetail.actionbar;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The reward page's action bar: the part that draws the bar (the control listener) shows it to
 * each part that waits for it (the show listeners), whichever of the two comes first.
 */
public class RewardActionBarControl {
    private final List<ActionBarShowListener> showListeners = new CopyOnWriteArrayList<>();
    private ActionBarControlListener controlListener;

    public void setControlListener(ActionBarControlListener listener) {
        controlListener = listener;
        if (listener != null) {
            for (ActionBarShowListener showListener : showListeners) {
                listener.showActionBar(showListener);
            }
        }
    }

    public ActionBarControlListener getControlListener() {
        return controlListener;
    }

    public void addActionBarShowListener(ActionBarShowListener listener) {
        if (listener == null) {
            return;
        }
        showListeners.add(listener);
        if (controlListener != null) {
            controlListener.showActionBar(listener);
        }
    }

    public void removeActionBarShowListener(ActionBarShowListener listener) {
        showListeners.remove(listener);
    }

    public static void notifyActionBarShown(ActionBarShowListener listener, View view, ShowActionBarResult result) {
        if (listener != null) {
            listener.onActionBarShown(result, view);
        }
    }

    /** Which kind of bar was shown. */
    public enum ShowActionBarResult {
        TK,
        NATIVE
    }

    /** Draws the action bar and tells the listener given. */
    public interface ActionBarControlListener {
        void showActionBar(ActionBarShowListener listener);
    }
}
