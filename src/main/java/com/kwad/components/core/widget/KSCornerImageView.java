package com.kwad.components.core.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.kwad.sdk.R;

/**
 * An ImageView clipped to a rounded rectangle (radius ksad_corner_image_radius).
 */
public class KSCornerImageView extends ImageView {
    public KSCornerImageView(Context context) {
        this(context, null);
    }

    public KSCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = context.getResources().getDimension(R.dimen.ksad_corner_image_radius);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
