package com.kwad.components.ad.reward;

import com.kwad.components.ad.reward.listener.PageLifecycleListener;
import com.kwad.components.ad.reward.listener.PlayableStateListener;
import com.kwad.components.core.playable.PlayableSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries requests for the reward page's playable page (show, close) from the parts that ask
 * (the pendant, the action bar, the end card's close button) to the parts that hear them.
 */
public final class RewardPresenterManager {
    private static volatile RewardPresenterManager instance;
    private final List<PageLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    private RewardPresenterManager() {
    }

    public static RewardPresenterManager getInstance() {
        if (instance == null) {
            synchronized (RewardPresenterManager.class) {
                if (instance == null) {
                    instance = new RewardPresenterManager();
                }
            }
        }
        return instance;
    }

    public void addListener(PageLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PageLifecycleListener listener) {
        listeners.remove(listener);
    }

    public void showPlayable(PlayableSource source) {
        showPlayable(source, null);
    }

    public void showPlayable(PlayableSource source, PlayableStateListener stateListener) {
        for (PageLifecycleListener listener : listeners) {
            listener.onShowPlayable(source, stateListener);
        }
    }

    public void notifyPlayableShown(PlayableSource source) {
        for (PageLifecycleListener listener : listeners) {
            listener.onPlayableShown(source);
        }
    }

    public void closePlayable() {
        for (PageLifecycleListener listener : listeners) {
            listener.onClosePlayable();
        }
    }
}
