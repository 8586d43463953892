package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;
import databinding.LayoutEdRememberCardBinding;

/** Binding of fragment_ed_remember_word: one field per view the screens read, found by id; included layouts get their own binding. */
public class FragmentEdRememberWordBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tvNum, 1);
        VIEW_IDS.put(R.id.frontCard, 2);
        VIEW_IDS.put(R.id.backCard, 3);
        VIEW_IDS.put(R.id.btnFlip, 4);
        VIEW_IDS.put(R.id.nextContainer, 5);
        VIEW_IDS.put(R.id.btnMoveLeft, 6);
        VIEW_IDS.put(R.id.btnMoveRight, 7);
    }

    public final TextView tvNum;
    public final LayoutEdRememberCardBinding frontCard;
    public final LayoutEdRememberCardBinding backCard;
    public final TextView btnFlip;
    public final LinearLayout nextContainer;
    public final TextView btnMoveLeft;
    public final TextView btnMoveRight;

    public FragmentEdRememberWordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, null, VIEW_IDS));
    }

    private FragmentEdRememberWordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        tvNum = (TextView) views[1];
        frontCard = new LayoutEdRememberCardBinding(component, (View) views[2]);
        backCard = new LayoutEdRememberCardBinding(component, (View) views[3]);
        btnFlip = (TextView) views[4];
        nextContainer = (LinearLayout) views[5];
        btnMoveLeft = (TextView) views[6];
        btnMoveRight = (TextView) views[7];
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
