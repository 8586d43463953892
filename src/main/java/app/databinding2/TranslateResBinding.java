package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

/** Binding of activity_translate_res. */
public class TranslateResBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.etContent, 1);
        VIEW_IDS.put(R.id.event1Container, 2);
        VIEW_IDS.put(R.id.event5Container, 3);
        VIEW_IDS.put(R.id.ivBack, 4);
        VIEW_IDS.put(R.id.ivCopy, 5);
        VIEW_IDS.put(R.id.ivExchange, 6);
        VIEW_IDS.put(R.id.ivRead, 7);
        VIEW_IDS.put(R.id.tvFrom, 8);
        VIEW_IDS.put(R.id.tvResult, 9);
        VIEW_IDS.put(R.id.tvTo, 10);
    }

    public final EditText etContent;
    public final FrameLayout event1Container;
    public final FrameLayout event5Container;
    public final ImageView ivBack;
    public final ImageView ivCopy;
    public final ImageView ivExchange;
    public final ImageView ivRead;
    public final TextView tvFrom;
    public final TextView tvResult;
    public final TextView tvTo;

    public TranslateResBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 11, null, VIEW_IDS));
    }

    private TranslateResBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        etContent = (EditText) views[1];
        event1Container = (FrameLayout) views[2];
        event5Container = (FrameLayout) views[3];
        ivBack = (ImageView) views[4];
        ivCopy = (ImageView) views[5];
        ivExchange = (ImageView) views[6];
        ivRead = (ImageView) views[7];
        tvFrom = (TextView) views[8];
        tvResult = (TextView) views[9];
        tvTo = (TextView) views[10];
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
