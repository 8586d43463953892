package state;

/** The load-more row's state. */
public enum LoadState {
    COMPLETE, LOADING, FAIL, END
}
