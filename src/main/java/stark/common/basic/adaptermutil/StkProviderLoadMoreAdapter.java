package stark.common.basic.adaptermutil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A provider adapter that loads its data page by page through reqLoadData: the first page on
 * reqFirstPageData, the next one when a row within preLoadNumber of the end is bound, until a page
 * comes back shorter than pageSize.
 */
public abstract class StkProviderLoadMoreAdapter<T> extends StkProviderMultiAdapter<T> {
    private final StkLoadMoreModel mLoadMoreModel = new StkLoadMoreModel();
    private final StkLoadMoreModel.LoadConfig mConfig = new StkLoadMoreModel.LoadConfig();
    private int mNextPage;
    private boolean mLoading;
    private boolean mEnd;
    private int mLoadGen;

    public StkProviderLoadMoreAdapter(int spanCount) {
        super(spanCount);
        onConfig(mConfig);
    }

    public void onConfig(StkLoadMoreModel.LoadConfig config) {
    }

    public abstract void reqLoadData(int page, int pageSize, StkLoadDataCallback<T> callback);

    public StkLoadMoreModel getLoadMoreModule() {
        return mLoadMoreModel;
    }

    public int getRealDataCount() {
        return getData().size();
    }

    /** Loads the first page again; the given callback, when not null, hears of it too. */
    public void reqFirstPageData(StkLoadDataCallback<T> callback) {
        mNextPage = mConfig.startPage;
        mEnd = false;
        mLoadGen++;
        loadPage(true, callback);
    }

    private void loadPage(boolean first, StkLoadDataCallback<T> outer) {
        mLoading = true;
        final int page = mNextPage;
        final int gen = mLoadGen;
        reqLoadData(page, mConfig.pageSize, (success, data) -> {
            if (!first && gen != mLoadGen) {
                return;
            }
            mLoading = false;
            if (success) {
                mNextPage = page + 1;
                mEnd = data == null || data.size() < mConfig.pageSize;
                if (first) {
                    setList(data);
                } else if (data != null && !data.isEmpty()) {
                    addData(data);
                }
            }
            if (outer != null) {
                outer.onLoadedData(success, data);
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!mLoading && !mEnd && position >= getData().size() - Math.max(1, mConfig.preLoadNumber)) {
            holder.itemView.post(() -> {
                if (!mLoading && !mEnd) {
                    loadPage(false, null);
                }
            });
        }
    }
}
