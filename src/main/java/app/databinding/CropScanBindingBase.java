package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of CropScanBinding's layout, in the order its binding passes them. */
public abstract class CropScanBindingBase extends ViewDataBinding {
    public final stark.common.basic.view.CropScanImgView cropView;
    public final android.widget.ImageView ivConfirm;
    public final android.widget.ImageView ivImg;
    public final android.widget.RelativeLayout rlEv1Container;
    public final com.hjq.bar.TitleBar titleBar;

    protected CropScanBindingBase(DataBindingComponent component, View root, int localFieldCount, stark.common.basic.view.CropScanImgView cropView, android.widget.ImageView ivConfirm, android.widget.ImageView ivImg, android.widget.RelativeLayout rlEv1Container, com.hjq.bar.TitleBar titleBar) {
        super(component, root, localFieldCount);
        this.cropView = cropView;
        this.ivConfirm = ivConfirm;
        this.ivImg = ivImg;
        this.rlEv1Container = rlEv1Container;
        this.titleBar = titleBar;
    }
}
