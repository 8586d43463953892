package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of layout_ed_word_explain: one field per view the screens read, found by id. */
public class LayoutEdWordExplainBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tvWord, 1);
        VIEW_IDS.put(R.id.ivStar, 2);
        VIEW_IDS.put(R.id.enVoiceView, 3);
        VIEW_IDS.put(R.id.tvPhEn, 4);
        VIEW_IDS.put(R.id.amVoiceView, 5);
        VIEW_IDS.put(R.id.tvPhAm, 6);
        VIEW_IDS.put(R.id.tvMean, 7);
        VIEW_IDS.put(R.id.extraView, 8);
    }

    public final TextView tvWord;
    public final ImageView ivStar;
    public final LinearLayout enVoiceView;
    public final TextView tvPhEn;
    public final LinearLayout amVoiceView;
    public final TextView tvPhAm;
    public final TextView tvMean;
    public final LinearLayout extraView;

    public LayoutEdWordExplainBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, null, VIEW_IDS));
    }

    private LayoutEdWordExplainBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        tvWord = (TextView) views[1];
        ivStar = (ImageView) views[2];
        enVoiceView = (LinearLayout) views[3];
        tvPhEn = (TextView) views[4];
        amVoiceView = (LinearLayout) views[5];
        tvPhAm = (TextView) views[6];
        tvMean = (TextView) views[7];
        extraView = (LinearLayout) views[8];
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
