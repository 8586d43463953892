package stark.common.basic.adaptermutil;

/** The paging settings and the load-more row of StkProviderLoadMoreAdapter. */
public class StkLoadMoreModel {
    private Object mLoadMoreView;

    public void setLoadMoreView(Object view) {
        mLoadMoreView = view;
    }

    public Object getLoadMoreView() {
        return mLoadMoreView;
    }

    /** First page, page size and how many rows before the end the next page is asked for. */
    public static class LoadConfig {
        public int startPage = 1;
        public int pageSize = 20;
        public int preLoadNumber = 1;

        public LoadConfig startPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public LoadConfig pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public LoadConfig preLoadNumber(int preLoadNumber) {
            this.preLoadNumber = preLoadNumber;
            return this;
        }
    }
}
