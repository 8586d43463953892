/*
 * Tracks the footer row that loads more items at the end of an adapter: whether it shows, and
 * whether a load is running, has failed or has ended. State changes go through loadState and reach
 * the adapter as insert, remove or change notifications at getLoadMoreIndex. checkPreload starts
 * loads from bound positions near the end, and postPreloadCheck schedules a LoadMoreCheckTask that
 * turns needCheck back on once the list outgrows the screen.
 */
package app.loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapter.BaseAdapter;
import listener.OnLoadMoreListener;
import state.LoadMoreMode;
import state.LoadState;
import camera.DispatchRunnable;

public class LoadMoreController {
    public final BaseAdapter<?, ?> adapter;
    public OnLoadMoreListener loadMoreListener;
    public boolean enableLoadMore;
    public LoadState loadState;
    // Whether reaching the end of the list may trigger loading.
    public boolean preloadEnabled;
    // Whether the next preload may run.
    public boolean needCheck;
    // How many items before the end loading starts.
    public int preloadCount;
    public boolean ready;
    public boolean loadEnded;
    public LoadMoreMode loadMoreMode;

    /**
     * enableLoadMore keeps its default of false, so canLoadMore is false until loading is enabled
     * and a listener is set.
     */
    public LoadMoreController(BaseAdapter<?, ?> adapter) {
        this.adapter = adapter;
        this.needCheck = true;
        this.loadState = LoadState.COMPLETE;
        this.loadMoreMode = LoadMoreDefaults.defaultMode;
        this.preloadEnabled = true;
        this.ready = true;
        this.preloadCount = 1;
    }

    /**
     * The footer sits after data, headers and footers; for example, 10 items, 1 header and no
     * footers give 11.
     */
    public final int getLoadMoreIndex() {
        if (this.adapter.hasEmptyView()) {
            return -1;
        }
        BaseAdapter<?, ?> adapter = this.adapter;
        return adapter.getData().size() + adapter.getHeaderLayoutCount() + adapter.getFooterLayoutCount();
    }

    public final boolean canLoadMore() {
        boolean z = true;
        // Returns false without a listener, when disabled, or in END with loadEnded set; otherwise
        // it returns true only when the adapter has data.
        if (this.loadMoreListener == null || !this.enableLoadMore || (this.loadState == LoadState.END && this.loadEnded)) {
            z = false;
        }
        return z ? !this.adapter.getData().isEmpty() : false;
    }

    public final void setEnableLoadMore(boolean enable) {
        // Reads visibility before and after the change, so the row is removed, or reset to
        // COMPLETE and inserted, only when visibility flips; otherwise nothing is notified.
        boolean canLoadMore = canLoadMore();
        this.enableLoadMore = enable;
        boolean canLoadMore2 = canLoadMore();
        if (canLoadMore) {
            if (canLoadMore2) {
                return;
            }
            this.adapter.notifyItemRemoved(getLoadMoreIndex());
        } else if (canLoadMore2) {
            this.loadState = LoadState.COMPLETE;
            this.adapter.notifyItemInserted(getLoadMoreIndex());
        }
    }

    public final void loadFailed() {
        if (!canLoadMore()) {
            return;
        }
        this.loadState = LoadState.FAIL;
        this.adapter.notifyItemChanged(getLoadMoreIndex());
    }

    public final void checkPreload(int index) {
        if (this.preloadEnabled && canLoadMore()) {
            // Positions from itemCount minus preloadCount upward trigger a load; with 20 items and
            // preloadCount 1, index 19 does and 18 does not.
            if (index < this.adapter.getItemCount() - this.preloadCount) {
                return;
            }
            LoadState loadState = this.loadState;
            // Loads only from COMPLETE and while needCheck holds; no other state starts a load
            // here.
            if (loadState == LoadState.COMPLETE) {
                if (loadState == LoadState.LOADING || !this.needCheck) {
                    return;
                }
                loadMore();
            }
        }
    }

    public final void postPreloadCheck() {
        if (this.ready) {
            return;
        }
        // needCheck is cleared before any early return, so with no RecyclerView, no layout manager
        // or an unsupported one it stays false until set elsewhere.
        this.needCheck = false;
        LoadMoreCheckTask layoutManagerCheckTask = null;
        RecyclerView recyclerView = this.adapter.getRecyclerViewOrNull();
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            layoutManagerCheckTask = new LoadMoreCheckTask(this, layoutManager);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            layoutManagerCheckTask = new LoadMoreCheckTask(layoutManager, this);
        } else {
            return;
        }
        // The task goes onto the view's message queue and runs no sooner than 50 ms later.
        recyclerView.postDelayed(layoutManagerCheckTask, 50L);
    }

    public final void loadMore() {
        this.loadState = LoadState.LOADING;
        RecyclerView recyclerView = this.adapter.getRecyclerViewOrNull();
        if (recyclerView != null) {
            // With a view attached, the listener call is deferred through a DispatchRunnable
            // posted to the view; without one, the listener is called at once if set.
            recyclerView.post(new DispatchRunnable(this));
            return;
        }
        OnLoadMoreListener onLoadMoreListener = this.loadMoreListener;
        if (onLoadMoreListener == null) {
            return;
        }
        onLoadMoreListener.onLoadMore();
    }

    public final void retryLoadMore() {
        LoadState loadState = this.loadState;
        LoadState loadState2 = LoadState.LOADING;
        if (loadState == loadState2) {
            return;
        }
        this.loadState = loadState2;
        this.adapter.notifyItemChanged(getLoadMoreIndex());
        loadMore();
    }

    public final void resetState() {
        if (!canLoadMore()) {
            return;
        }
        this.loadState = LoadState.COMPLETE;
        this.adapter.notifyItemChanged(getLoadMoreIndex());
        postPreloadCheck();
    }

    public final void loadMoreEnd() {
        if (!canLoadMore()) {
            return;
        }
        // Clears loadEnded before moving to END, so canLoadMore stays true and the row is
        // refreshed in place rather than removed.
        this.loadEnded = false;
        this.loadState = LoadState.END;
        this.adapter.notifyItemChanged(getLoadMoreIndex());
    }
}
