package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of layout_ed_fill_word: one field per view the screens read, found by id. */
public class FillWordBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tvWord, 1);
    }

    public final TextView tvWord;

    public FillWordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, VIEW_IDS));
    }

    private FillWordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        tvWord = (TextView) views[1];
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
