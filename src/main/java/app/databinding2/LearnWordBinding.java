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
import stark.common.basic.view.container.StkLinearLayout;

/** Binding of activity_learn_word. */
public class LearnWordBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.event1Container, 1);
        VIEW_IDS.put(R.id.event5Container, 2);
        VIEW_IDS.put(R.id.ivBack, 3);
        VIEW_IDS.put(R.id.ivNO, 4);
        VIEW_IDS.put(R.id.llPhAm, 5);
        VIEW_IDS.put(R.id.rvList, 6);
        VIEW_IDS.put(R.id.tvNum, 7);
        VIEW_IDS.put(R.id.tvPhAm, 8);
        VIEW_IDS.put(R.id.tvWord, 9);
    }

    public final RelativeLayout event1Container;
    public final RelativeLayout event5Container;
    public final ImageView ivBack;
    public final ImageView ivNO;
    public final StkLinearLayout llPhAm;
    public final RecyclerView rvList;
    public final TextView tvNum;
    public final TextView tvPhAm;
    public final TextView tvWord;

    public LearnWordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10, null, VIEW_IDS));
    }

    private LearnWordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        event1Container = (RelativeLayout) views[1];
        event5Container = (RelativeLayout) views[2];
        ivBack = (ImageView) views[3];
        ivNO = (ImageView) views[4];
        llPhAm = (StkLinearLayout) views[5];
        rvList = (RecyclerView) views[6];
        tvNum = (TextView) views[7];
        tvPhAm = (TextView) views[8];
        tvWord = (TextView) views[9];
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
