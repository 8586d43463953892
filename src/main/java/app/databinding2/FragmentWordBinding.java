package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of fragment_word. */
public class FragmentWordBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.event1Container, 1);
        VIEW_IDS.put(R.id.event5Container, 2);
        VIEW_IDS.put(R.id.ivCalendar, 3);
        VIEW_IDS.put(R.id.ivFillWord, 4);
        VIEW_IDS.put(R.id.ivReview, 5);
        VIEW_IDS.put(R.id.ivSetting, 6);
        VIEW_IDS.put(R.id.ivStart, 7);
        VIEW_IDS.put(R.id.ivStrange, 8);
        VIEW_IDS.put(R.id.ivWrong, 9);
        VIEW_IDS.put(R.id.tvLearnCount, 10);
        VIEW_IDS.put(R.id.tvReviewCount, 11);
    }

    public final RelativeLayout event1Container;
    public final RelativeLayout event5Container;
    public final ImageView ivCalendar;
    public final ImageView ivFillWord;
    public final ImageView ivReview;
    public final ImageView ivSetting;
    public final ImageView ivStart;
    public final ImageView ivStrange;
    public final ImageView ivWrong;
    public final TextView tvLearnCount;
    public final TextView tvReviewCount;

    public FragmentWordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 12, null, VIEW_IDS));
    }

    private FragmentWordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        event1Container = (RelativeLayout) views[1];
        event5Container = (RelativeLayout) views[2];
        ivCalendar = (ImageView) views[3];
        ivFillWord = (ImageView) views[4];
        ivReview = (ImageView) views[5];
        ivSetting = (ImageView) views[6];
        ivStart = (ImageView) views[7];
        ivStrange = (ImageView) views[8];
        ivWrong = (ImageView) views[9];
        tvLearnCount = (TextView) views[10];
        tvReviewCount = (TextView) views[11];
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
