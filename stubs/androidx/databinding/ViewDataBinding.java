// Stand-in for androidx.databinding:databinding-runtime, which the registry does not serve.
// Only the members the project's binding classes call: it maps a layout's views to binding slots.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this((DataBindingComponent) bindingComponent, root, localFieldCount);
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected void requestRebind() {
        executePendingBindings();
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(this);
        }
    }

    /** Walks the tree under root and puts each view whose id is in viewIds into its slot; slot 0 is the root. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(root, bindings, viewIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapViews(root, bindings, viewIds, false);
        }
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewIds, boolean isRoot) {
        if (!isRoot && viewIds != null && view.getId() != View.NO_ID) {
            int index = viewIds.get(view.getId(), -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewIds, false);
            }
        }
    }

    public static ViewDataBinding getBinding(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
