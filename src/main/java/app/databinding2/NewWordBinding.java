package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;
import stark.common.basic.view.container.StkLinearLayout;

/** Binding of activity_new_word. */
public class NewWordBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.event5Container, 1);
        VIEW_IDS.put(R.id.ivBack, 2);
        VIEW_IDS.put(R.id.ivNO, 3);
        VIEW_IDS.put(R.id.llPhAm, 4);
        VIEW_IDS.put(R.id.tvMeans, 5);
        VIEW_IDS.put(R.id.tvNum, 6);
        VIEW_IDS.put(R.id.tvPhAm, 7);
        VIEW_IDS.put(R.id.tvWord, 8);
    }

    public final RelativeLayout event5Container;
    public final ImageView ivBack;
    public final ImageView ivNO;
    public final StkLinearLayout llPhAm;
    public final TextView tvMeans;
    public final TextView tvNum;
    public final TextView tvPhAm;
    public final TextView tvWord;

    public NewWordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, null, VIEW_IDS));
    }

    private NewWordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        event5Container = (RelativeLayout) views[1];
        ivBack = (ImageView) views[2];
        ivNO = (ImageView) views[3];
        llPhAm = (StkLinearLayout) views[4];
        tvMeans = (TextView) views[5];
        tvNum = (TextView) views[6];
        tvPhAm = (TextView) views[7];
        tvWord = (TextView) views[8];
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
