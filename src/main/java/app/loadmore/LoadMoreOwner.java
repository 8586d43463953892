package app.loadmore;

/** What owns a list with a load-more row (its screen). */
public interface LoadMoreOwner {
}
