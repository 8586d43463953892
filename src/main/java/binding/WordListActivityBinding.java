package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.odfyapp.xinyuerj.R;
import databinding.LayoutEdWordListTitleBinding;

/** Binding of activity_ed_word_list: one field per view the screens read, found by id; included layouts get their own binding. */
public class WordListActivityBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.titleBar, 1);
        VIEW_IDS.put(R.id.tabLayout, 2);
        VIEW_IDS.put(R.id.viewPager, 3);
        VIEW_IDS.put(R.id.statContainer, 4);
    }

    public final LayoutEdWordListTitleBinding titleBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final FrameLayout statContainer;

    public WordListActivityBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, VIEW_IDS));
    }

    private WordListActivityBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        titleBar = new LayoutEdWordListTitleBinding(component, (View) views[1]);
        tabLayout = (TabLayout) views[2];
        viewPager = (ViewPager) views[3];
        statContainer = (FrameLayout) views[4];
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
