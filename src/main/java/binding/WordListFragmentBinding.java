package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.odfyapp.xinyuerj.R;

/** Binding of fragment_ed_word_list: one field per view the screens read, found by id. */
public class WordListFragmentBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tvWordCount, 1);
        VIEW_IDS.put(R.id.rvWord, 2);
        VIEW_IDS.put(R.id.emptyView, 3);
    }

    public final TextView tvWordCount;
    public final RecyclerView rvWord;
    public final TextView emptyView;

    public WordListFragmentBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, VIEW_IDS));
    }

    private WordListFragmentBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        tvWordCount = (TextView) views[1];
        rvWord = (RecyclerView) views[2];
        emptyView = (TextView) views[3];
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
