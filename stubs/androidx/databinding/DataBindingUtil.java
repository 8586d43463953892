// Stand-in for androidx.databinding:databinding-runtime (not served). Inflates a layout and asks the
// app's mapper (androidx.databinding.DataBinderMapperImpl and the mappers it collects) for its binding.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> sMappers;

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            List<DataBinderMapper> all = new ArrayList<>();
            collect(new DataBinderMapperImpl(), all);
            sMappers = all;
        }
        return sMappers;
    }

    private static void collect(DataBinderMapper mapper, List<DataBinderMapper> into) {
        for (DataBinderMapper known : into) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        into.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            collect(dependency, into);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        View root = activity.getLayoutInflater().inflate(layoutId, null, false);
        activity.setContentView(root);
        return bind(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
