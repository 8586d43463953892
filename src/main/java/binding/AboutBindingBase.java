package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

import stark.common.basic.view.RoundImageView;

/** Views of the about page (layout activity_about). */
public abstract class AboutBindingBase extends ViewDataBinding {
    public final RoundImageView ivAppLogo;
    public final LinearLayout llPrivacy;
    public final LinearLayout llTermUse;
    public final TitleBar titleBar;
    public final TextView tvAppRegisterInfo;
    public final TextView tvAppVer;

    protected AboutBindingBase(DataBindingComponent component, View root, int localFieldCount, RoundImageView ivAppLogo,
                               LinearLayout llPrivacy, LinearLayout llTermUse, TitleBar titleBar,
                               TextView tvAppRegisterInfo, TextView tvAppVer) {
        super(component, root, localFieldCount);
        this.ivAppLogo = ivAppLogo;
        this.llPrivacy = llPrivacy;
        this.llTermUse = llTermUse;
        this.titleBar = titleBar;
        this.tvAppRegisterInfo = tvAppRegisterInfo;
        this.tvAppVer = tvAppVer;
    }
}
