package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of fragment_ed_phonetic_compare_detail: one field per view the screens read, found by id. */
public class FragmentEdPhoneticCompareDetailBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.phonetic1View, 1);
        VIEW_IDS.put(R.id.tvPhonetic1, 2);
        VIEW_IDS.put(R.id.ivVoice1, 3);
        VIEW_IDS.put(R.id.phonetic2View, 4);
        VIEW_IDS.put(R.id.tvPhonetic2, 5);
        VIEW_IDS.put(R.id.ivVoice2, 6);
        VIEW_IDS.put(R.id.tvCompareContent, 7);
        VIEW_IDS.put(R.id.eventContainer, 8);
    }

    public final LinearLayout phonetic1View;
    public final TextView tvPhonetic1;
    public final ImageView ivVoice1;
    public final LinearLayout phonetic2View;
    public final TextView tvPhonetic2;
    public final ImageView ivVoice2;
    public final TextView tvCompareContent;
    public final FrameLayout eventContainer;

    public FragmentEdPhoneticCompareDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, null, VIEW_IDS));
    }

    private FragmentEdPhoneticCompareDetailBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        phonetic1View = (LinearLayout) views[1];
        tvPhonetic1 = (TextView) views[2];
        ivVoice1 = (ImageView) views[3];
        phonetic2View = (LinearLayout) views[4];
        tvPhonetic2 = (TextView) views[5];
        ivVoice2 = (ImageView) views[6];
        tvCompareContent = (TextView) views[7];
        eventContainer = (FrameLayout) views[8];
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
