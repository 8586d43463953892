package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

/** Binding of activity_home. */
public class ActivityHomeBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.flPage, 1);
        VIEW_IDS.put(R.id.llTabs, 2);
        VIEW_IDS.put(R.id.tvTabHome, 3);
        VIEW_IDS.put(R.id.tvTabWord, 4);
    }

    public final FrameLayout flPage;
    public final LinearLayout llTabs;
    public final TextView tvTabHome;
    public final TextView tvTabWord;

    public ActivityHomeBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, VIEW_IDS));
    }

    private ActivityHomeBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        flPage = (FrameLayout) views[1];
        llTabs = (LinearLayout) views[2];
        tvTabHome = (TextView) views[3];
        tvTabWord = (TextView) views[4];
        setRootTag(root);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
