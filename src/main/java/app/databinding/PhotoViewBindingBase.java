package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of PhotoViewBinding's layout, in the order its binding passes them. */
public abstract class PhotoViewBindingBase extends ViewDataBinding {
    public final android.widget.FrameLayout fragmentContainer;
    public final com.github.chrisbanes.photoview.PhotoView photoView;
    public final com.hjq.bar.TitleBar titleBar;

    protected PhotoViewBindingBase(DataBindingComponent component, View root, int localFieldCount, android.widget.FrameLayout fragmentContainer, com.github.chrisbanes.photoview.PhotoView photoView, com.hjq.bar.TitleBar titleBar) {
        super(component, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.photoView = photoView;
        this.titleBar = titleBar;
    }
}
