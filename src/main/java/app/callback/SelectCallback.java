package app.callback;

/** Told when the user selects or unselects an item. */
public interface SelectCallback<T> {
    void onSelect(T item);
}
