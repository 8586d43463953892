package camera;

import app.loadmore.LoadMoreController;

/** Asks the controller's listener for the next page, posted to the list so it runs after layout. */
public final class DispatchRunnable implements Runnable {
    public final LoadMoreController controller;

    public DispatchRunnable(LoadMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.loadMoreListener != null) {
            controller.loadMoreListener.onLoadMore();
        }
    }
}
