package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.odfyapp.xinyuerj.R;

/** Binding of fragment_ed_letter: one field per view the screens read, found by id. */
public class LetterFragmentBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.rvLetter, 1);
        VIEW_IDS.put(R.id.container, 2);
    }

    public final RecyclerView rvLetter;
    public final FrameLayout container;

    public LetterFragmentBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, VIEW_IDS));
    }

    private LetterFragmentBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        rvLetter = (RecyclerView) views[1];
        container = (FrameLayout) views[2];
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
