package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of CameraBinding's layout, in the order its binding passes them. */
public abstract class CameraBindingBase extends ViewDataBinding {
    public final com.otaliastudios.cameraview.CameraView cameraView;
    public final android.widget.ImageView ivClose;
    public final android.widget.ImageView ivFlash;
    public final stark.common.basic.view.RoundImageView ivGallery;
    public final android.widget.ImageView ivTakePic;
    public final android.widget.RelativeLayout rlEv1Container;

    protected CameraBindingBase(DataBindingComponent component, View root, int localFieldCount, com.otaliastudios.cameraview.CameraView cameraView, android.widget.ImageView ivClose, android.widget.ImageView ivFlash, stark.common.basic.view.RoundImageView ivGallery, android.widget.ImageView ivTakePic, android.widget.RelativeLayout rlEv1Container) {
        super(component, root, localFieldCount);
        this.cameraView = cameraView;
        this.ivClose = ivClose;
        this.ivFlash = ivFlash;
        this.ivGallery = ivGallery;
        this.ivTakePic = ivTakePic;
        this.rlEv1Container = rlEv1Container;
    }
}
