package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import stark.common.basic.view.container.StkLinearLayout;

/** Binding of activity_wrong_word: the wrong-word quiz (WrongWordActivity). */
public abstract class ActivityWrongWordBinding extends ViewDataBinding {
    public final RelativeLayout event1Container;
    public final ImageView ivBack;
    public final StkLinearLayout llPhAm;
    public final RecyclerView rvWord;
    public final TextView tvNum;
    public final TextView tvPhonetic;
    public final TextView tvWord;

    protected ActivityWrongWordBinding(DataBindingComponent component, View root, int localFieldCount, RelativeLayout event1Container, ImageView ivBack, StkLinearLayout llPhAm, RecyclerView rvWord, TextView tvNum, TextView tvPhonetic, TextView tvWord) {
        super(component, root, localFieldCount);
        this.event1Container = event1Container;
        this.ivBack = ivBack;
        this.llPhAm = llPhAm;
        this.rvWord = rvWord;
        this.tvNum = tvNum;
        this.tvPhonetic = tvPhonetic;
        this.tvWord = tvWord;
    }
}
