package app.loadmore;

import state.LoadMoreMode;

/** The mode new load-more controllers start in. */
public class LoadMoreDefaults {
    public static LoadMoreMode defaultMode = LoadMoreMode.AUTO;
}
