package com.kwad.components.offline.api.tk;

/**
 * The template engine's component: its native library state.
 */
public interface ITkOfflineCompo {
    enum TKState {
        /** The engine's library is not loaded yet. */
        SO_LOADING,
        /** The engine's library failed to load; nothing can render. */
        SO_FAIL,
        /** The engine is ready. */
        SO_READY
    }

    TKState getState();
}
