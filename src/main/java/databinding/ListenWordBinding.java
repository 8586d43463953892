package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;
import databinding.LayoutEdTitleBackBinding;

/** Binding of activity_ed_word_listen: one field per view the screens read, found by id; included layouts get their own binding. */
public class ListenWordBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.includeTitle, 1);
        VIEW_IDS.put(R.id.tvProgress, 2);
        VIEW_IDS.put(R.id.tvWord, 3);
        VIEW_IDS.put(R.id.tvPhEn, 4);
        VIEW_IDS.put(R.id.tvMean, 5);
        VIEW_IDS.put(R.id.tvPlay, 6);
        VIEW_IDS.put(R.id.cbRecyclePlay, 7);
    }

    public final LayoutEdTitleBackBinding includeTitle;
    public final TextView tvProgress;
    public final TextView tvWord;
    public final TextView tvPhEn;
    public final TextView tvMean;
    public final TextView tvPlay;
    public final CheckBox cbRecyclePlay;

    public ListenWordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, null, VIEW_IDS));
    }

    private ListenWordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        includeTitle = new LayoutEdTitleBackBinding(component, (View) views[1]);
        tvProgress = (TextView) views[2];
        tvWord = (TextView) views[3];
        tvPhEn = (TextView) views[4];
        tvMean = (TextView) views[5];
        tvPlay = (TextView) views[6];
        cbRecyclePlay = (CheckBox) views[7];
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
