package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.odfyapp.xinyuerj.R;

/** Binding of activity_fill_spell. */
public class ActivityFillSpellBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.clT, 1);
        VIEW_IDS.put(R.id.ivBack, 2);
        VIEW_IDS.put(R.id.ivNo, 3);
        VIEW_IDS.put(R.id.rlSpell, 4);
        VIEW_IDS.put(R.id.tvPage, 5);
        VIEW_IDS.put(R.id.tvWord, 6);
    }

    public final RelativeLayout clT;
    public final ImageView ivBack;
    public final ImageView ivNo;
    public final RecyclerView rlSpell;
    public final TextView tvPage;
    public final TextView tvWord;

    public ActivityFillSpellBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, null, VIEW_IDS));
    }

    private ActivityFillSpellBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        clT = (RelativeLayout) views[1];
        ivBack = (ImageView) views[2];
        ivNo = (ImageView) views[3];
        rlSpell = (RecyclerView) views[4];
        tvPage = (TextView) views[5];
        tvWord = (TextView) views[6];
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
