package stark.common.basic.base;

/** Base of the presenters: holds the view it reports to while that view is attached. */
public abstract class APresenter<V extends IView> {
    public V view;

    @SuppressWarnings("unchecked")
    public void attachView(IView view) {
        this.view = (V) view;
    }

    public void detachView() {
        view = null;
    }
}
