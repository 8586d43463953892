package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;
import databinding.LayoutEdTitleBinding;
import databinding.LayoutEdWordExplainBinding;

/** Binding of activity_ed_look_explain: one field per view the screens read, found by id; included layouts get their own binding. */
public class ActivityEdLookExplainBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.layoutTitle, 1);
        VIEW_IDS.put(R.id.layoutWord, 2);
        VIEW_IDS.put(R.id.eventContainer, 3);
    }

    public final LayoutEdTitleBinding layoutTitle;
    public final LayoutEdWordExplainBinding layoutWord;
    public final FrameLayout eventContainer;

    public ActivityEdLookExplainBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, VIEW_IDS));
    }

    private ActivityEdLookExplainBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        layoutTitle = new LayoutEdTitleBinding(component, (View) views[1]);
        layoutWord = new LayoutEdWordExplainBinding(component, (View) views[2]);
        eventContainer = (FrameLayout) views[3];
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
