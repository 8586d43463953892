package state;

/** Whether a failed or finished load-more row is tapped to load again. */
public enum LoadMoreMode {
    AUTO, CLICK
}
