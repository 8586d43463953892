package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of layout_ed_remember_card: one field per view the screens read, found by id. */
public class LayoutEdRememberCardBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tvWord, 1);
        VIEW_IDS.put(R.id.ivStar, 2);
        VIEW_IDS.put(R.id.enVoice, 3);
        VIEW_IDS.put(R.id.tvPhEn, 4);
        VIEW_IDS.put(R.id.amVoice, 5);
        VIEW_IDS.put(R.id.tvPhAm, 6);
        VIEW_IDS.put(R.id.flipView, 7);
        VIEW_IDS.put(R.id.detailView, 8);
        VIEW_IDS.put(R.id.tvMean, 9);
    }

    public final TextView tvWord;
    public final ImageView ivStar;
    public final LinearLayout enVoice;
    public final TextView tvPhEn;
    public final LinearLayout amVoice;
    public final TextView tvPhAm;
    public final TextView flipView;
    public final LinearLayout detailView;
    public final TextView tvMean;

    public LayoutEdRememberCardBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10, null, VIEW_IDS));
    }

    private LayoutEdRememberCardBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        tvWord = (TextView) views[1];
        ivStar = (ImageView) views[2];
        enVoice = (LinearLayout) views[3];
        tvPhEn = (TextView) views[4];
        amVoice = (LinearLayout) views[5];
        tvPhAm = (TextView) views[6];
        flipView = (TextView) views[7];
        detailView = (LinearLayout) views[8];
        tvMean = (TextView) views[9];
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
