package stark.common.basic.view;

/** The load-more row of a paged list that shows nothing: the list simply grows as pages arrive. */
public class StkAdapterLoadMoreEmptyView {
}
