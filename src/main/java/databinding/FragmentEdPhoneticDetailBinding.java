package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.odfyapp.xinyuerj.R;

/** Binding of fragment_ed_phonetic_detail: one field per view the screens read, found by id. */
public class FragmentEdPhoneticDetailBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.scrollView, 1);
        VIEW_IDS.put(R.id.tvPhonetic, 2);
        VIEW_IDS.put(R.id.ivVoice, 3);
        VIEW_IDS.put(R.id.ivPhonetic, 4);
        VIEW_IDS.put(R.id.tvDesc, 5);
        VIEW_IDS.put(R.id.rvWordSample, 6);
        VIEW_IDS.put(R.id.btnPre, 7);
        VIEW_IDS.put(R.id.btnNext, 8);
        VIEW_IDS.put(R.id.eventContainer, 9);
    }

    public final NestedScrollView scrollView;
    public final TextView tvPhonetic;
    public final ImageView ivVoice;
    public final ImageView ivPhonetic;
    public final TextView tvDesc;
    public final RecyclerView rvWordSample;
    public final TextView btnPre;
    public final TextView btnNext;
    public final FrameLayout eventContainer;

    public FragmentEdPhoneticDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10, null, VIEW_IDS));
    }

    private FragmentEdPhoneticDetailBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        scrollView = (NestedScrollView) views[1];
        tvPhonetic = (TextView) views[2];
        ivVoice = (ImageView) views[3];
        ivPhonetic = (ImageView) views[4];
        tvDesc = (TextView) views[5];
        rvWordSample = (RecyclerView) views[6];
        btnPre = (TextView) views[7];
        btnNext = (TextView) views[8];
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
