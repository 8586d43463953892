package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of layout_ed_learn_word: one field per view the screens read, found by id. */
public class LearnWordBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tvWord, 1);
        VIEW_IDS.put(R.id.viewPlayEn, 2);
        VIEW_IDS.put(R.id.tvPhEn, 3);
        VIEW_IDS.put(R.id.viewPlayAm, 4);
        VIEW_IDS.put(R.id.tvPhAm, 5);
    }

    public final TextView tvWord;
    public final LinearLayout viewPlayEn;
    public final TextView tvPhEn;
    public final LinearLayout viewPlayAm;
    public final TextView tvPhAm;

    public LearnWordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, VIEW_IDS));
    }

    private LearnWordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        tvWord = (TextView) views[1];
        viewPlayEn = (LinearLayout) views[2];
        tvPhEn = (TextView) views[3];
        viewPlayAm = (LinearLayout) views[4];
        tvPhAm = (TextView) views[5];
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
