package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.odfyapp.xinyuerj.R;

/** Binding of fragment_ed_phonetic_compare: one field per view the screens read, found by id. */
public class FragmentEdPhoneticCompareBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.rvVowel, 1);
        VIEW_IDS.put(R.id.rvConsonant, 2);
        VIEW_IDS.put(R.id.eventContainer, 3);
    }

    public final RecyclerView rvVowel;
    public final RecyclerView rvConsonant;
    public final FrameLayout eventContainer;

    public FragmentEdPhoneticCompareBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, VIEW_IDS));
    }

    private FragmentEdPhoneticCompareBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        rvVowel = (RecyclerView) views[1];
        rvConsonant = (RecyclerView) views[2];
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
