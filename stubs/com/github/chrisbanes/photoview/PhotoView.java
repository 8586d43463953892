// Stand-in for com.github.chrisbanes:PhotoView (not served): an ImageView that shows the whole image
// centred. The pinch zoom of the real view is not rebuilt; no caller uses it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
