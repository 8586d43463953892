package listener;

/** Told when a list wants its next page. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
