package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.odfyapp.xinyuerj.R;
import databinding.LayoutEdAnswerBinding;
import databinding.LayoutEdTitleBinding;

/** Binding of activity_ed_base_test: one field per view the screens read, found by id; included layouts get their own binding. */
public class BaseTestBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.container, 1);
        VIEW_IDS.put(R.id.topTitle, 2);
        VIEW_IDS.put(R.id.tvNum, 3);
        VIEW_IDS.put(R.id.quesLayout, 4);
        VIEW_IDS.put(R.id.quesContainer, 5);
        VIEW_IDS.put(R.id.rvOption, 6);
        VIEW_IDS.put(R.id.lookAnswer, 7);
        VIEW_IDS.put(R.id.answerLayout, 8);
        VIEW_IDS.put(R.id.eventContainer, 9);
    }

    public final LinearLayout container;
    public final LayoutEdTitleBinding topTitle;
    public final TextView tvNum;
    public final NestedScrollView quesLayout;
    public final FrameLayout quesContainer;
    public final RecyclerView rvOption;
    public final TextView lookAnswer;
    public final LayoutEdAnswerBinding answerLayout;
    public final FrameLayout eventContainer;

    public BaseTestBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10, null, VIEW_IDS));
    }

    private BaseTestBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        container = (LinearLayout) views[1];
        topTitle = new LayoutEdTitleBinding(component, (View) views[2]);
        tvNum = (TextView) views[3];
        quesLayout = (NestedScrollView) views[4];
        quesContainer = (FrameLayout) views[5];
        rvOption = (RecyclerView) views[6];
        lookAnswer = (TextView) views[7];
        answerLayout = new LayoutEdAnswerBinding(component, (View) views[8]);
        eventContainer = (FrameLayout) views[9];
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
