package com.kwad.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kwad.sdk.R;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

/**
 * The SDK's frame: it keeps the last touch (AdBaseFrameLayout), calls onViewVisible once the
 * first time it is drawn on screen, and may size one side from the other by the layout's
 * ksad_ratio (height = width x ratio, or width = height / ratio when not width based).
 */
public class KSFrameLayout extends AdBaseFrameLayout {
    private final Rect visibleRect = new Rect();
    private final ViewTreeObserver.OnPreDrawListener visibleCheck = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!viewVisibleNotified && isShown() && getGlobalVisibleRect(visibleRect)) {
                viewVisibleNotified = true;
                onViewVisible(KSFrameLayout.this);
            }
            return true;
        }
    };
    private boolean viewVisibleNotified;
    private boolean widthBasedRatio = true;
    private float ratio;

    public KSFrameLayout(Context context) {
        super(context);
    }

    public KSFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ksad_KSFrameLayout);
        ratio = a.getFloat(R.styleable.ksad_KSFrameLayout_ksad_ratio, 0f);
        a.recycle();
    }

    /** Called once, the first time the frame is drawn while shown on screen. */
    public void onViewVisible(View view) {
    }

    public void setWidthBasedRatio(boolean widthBasedRatio) {
        this.widthBasedRatio = widthBasedRatio;
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(visibleCheck);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(visibleCheck);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0f) {
            if (widthBasedRatio) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
            } else {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
