package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import stark.common.basic.view.container.StkLinearLayout;

/** Binding of activity_completed: the summary after a day's words (CompletedActivity). */
public abstract class ActivityCompletedBinding extends ViewDataBinding {
    public final ImageView ivConfirm;
    public final StkLinearLayout llAll;
    public final StkLinearLayout llKnow;
    public final StkLinearLayout llUnKnow;
    public final RecyclerView rvCompleted;
    public final TextView allIndicator;
    public final TextView knowIndicator;
    public final TextView unKnowIndicator;
    public final TextView tvAllNum;
    public final TextView tvKnowNum;
    public final TextView tvUnKnowNum;

    protected ActivityCompletedBinding(DataBindingComponent component, View root, int localFieldCount, ImageView ivConfirm, StkLinearLayout llAll, StkLinearLayout llKnow, StkLinearLayout llUnKnow, RecyclerView rvCompleted, TextView allIndicator, TextView knowIndicator, TextView unKnowIndicator, TextView tvAllNum, TextView tvKnowNum, TextView tvUnKnowNum) {
        super(component, root, localFieldCount);
        this.ivConfirm = ivConfirm;
        this.llAll = llAll;
        this.llKnow = llKnow;
        this.llUnKnow = llUnKnow;
        this.rvCompleted = rvCompleted;
        this.allIndicator = allIndicator;
        this.knowIndicator = knowIndicator;
        this.unKnowIndicator = unKnowIndicator;
        this.tvAllNum = tvAllNum;
        this.tvKnowNum = tvKnowNum;
        this.tvUnKnowNum = tvUnKnowNum;
    }
}
