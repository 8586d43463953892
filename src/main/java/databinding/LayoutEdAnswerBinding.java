package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of layout_ed_answer: one field per view the screens read, found by id. */
public class LayoutEdAnswerBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tvWord, 1);
        VIEW_IDS.put(R.id.playEn, 2);
        VIEW_IDS.put(R.id.tvPhEn, 3);
        VIEW_IDS.put(R.id.playAm, 4);
        VIEW_IDS.put(R.id.tvPhAm, 5);
        VIEW_IDS.put(R.id.tvMean, 6);
        VIEW_IDS.put(R.id.ivStar, 7);
        VIEW_IDS.put(R.id.nextWord, 8);
    }

    public final TextView tvWord;
    public final LinearLayout playEn;
    public final TextView tvPhEn;
    public final LinearLayout playAm;
    public final TextView tvPhAm;
    public final TextView tvMean;
    public final ImageView ivStar;
    public final TextView nextWord;

    public LayoutEdAnswerBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, null, VIEW_IDS));
    }

    private LayoutEdAnswerBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        tvWord = (TextView) views[1];
        playEn = (LinearLayout) views[2];
        tvPhEn = (TextView) views[3];
        playAm = (LinearLayout) views[4];
        tvPhAm = (TextView) views[5];
        tvMean = (TextView) views[6];
        ivStar = (ImageView) views[7];
        nextWord = (TextView) views[8];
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
