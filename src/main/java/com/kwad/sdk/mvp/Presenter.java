package com.kwad.sdk.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a page: created on the page's root view, bound to the page's caller context, then
 * unbound and destroyed. Child presenters follow their parent through each step, in the order
 * they were added.
 */
public class Presenter {
    private static final int STATE_INIT = 0;
    private static final int STATE_CREATED = 1;
    private static final int STATE_BOUND = 2;
    private static final int STATE_DESTROYED = 3;

    private final List<Presenter> childPresenters = new ArrayList<>();
    private View rootView;
    private Object callerContext;
    private int state = STATE_INIT;

    public final void addPresenter(Presenter presenter) {
        addPresenter(presenter, false);
    }

    /**
     * A child added after create is created at once; with bindNow it is bound too when the parent
     * already is.
     */
    public final void addPresenter(Presenter presenter, boolean bindNow) {
        if (presenter == null) {
            return;
        }
        childPresenters.add(presenter);
        if (state >= STATE_CREATED && state < STATE_DESTROYED && rootView != null) {
            presenter.create(rootView);
            if (bindNow && state == STATE_BOUND) {
                presenter.bind(callerContext);
            }
        }
    }

    public final List<Presenter> getChildPresenters() {
        return childPresenters;
    }

    public final void create(View root) {
        rootView = root;
        state = STATE_CREATED;
        onCreate();
        for (Presenter child : new ArrayList<>(childPresenters)) {
            if (child.state == STATE_INIT) {
                child.create(root);
            }
        }
    }

    public final void bind(Object context) {
        if (state == STATE_INIT || state == STATE_DESTROYED) {
            return;
        }
        if (state == STATE_BOUND) {
            unbind();
        }
        callerContext = context;
        state = STATE_BOUND;
        onAttachCallerContext(context);
        onBind();
        for (Presenter child : new ArrayList<>(childPresenters)) {
            child.bind(context);
        }
    }

    public final void unbind() {
        if (state != STATE_BOUND) {
            return;
        }
        for (Presenter child : new ArrayList<>(childPresenters)) {
            child.unbind();
        }
        onUnbind();
        state = STATE_CREATED;
    }

    public final void destroy() {
        if (state == STATE_DESTROYED) {
            return;
        }
        unbind();
        for (Presenter child : new ArrayList<>(childPresenters)) {
            child.destroy();
        }
        if (state == STATE_CREATED) {
            onDestroy();
        }
        state = STATE_DESTROYED;
    }

    public final boolean isBound() {
        return state == STATE_BOUND;
    }

    /** Called with the caller context just before onBind; subclasses keep it in their fields. */
    protected void onAttachCallerContext(Object context) {
    }

    public void onCreate() {
    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    public void onDestroy() {
    }

    public Object getCallerContext() {
        return callerContext;
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
