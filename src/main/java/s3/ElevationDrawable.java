package s3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import k3.ShadowConfig;

/**
 * A solid background whose shadow follows its elevation above its parents: the shadow band grows
 * with the summed elevation and fades with the opacity.
 */
public class ElevationDrawable extends Drawable {
    public static class State {
        public float opacity = 1f;
        public float parentElevation;
        public float elevation;
        public ShadowConfig shadowConfig;
        public int color;
    }

    public final State state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float shadowSize;

    public ElevationDrawable(int color, ShadowConfig shadowConfig) {
        state = new State();
        state.color = color;
        state.shadowConfig = shadowConfig;
        updateShadow();
    }

    /** Recomputes the shadow from the state and redraws. */
    public void updateShadow() {
        boolean shadow = state.shadowConfig != null && state.shadowConfig.enabled;
        shadowSize = shadow ? state.elevation + state.parentElevation : 0f;
        paint.setColor(state.color);
        paint.setAlpha(Math.round(255 * state.opacity));
        shadowPaint.setColor(0xFF000000);
        shadowPaint.setAlpha(Math.round(40 * state.opacity));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        if (shadowSize > 0f) {
            canvas.drawRect(bounds.left, bounds.bottom - shadowSize, bounds.right, bounds.bottom, shadowPaint);
            bounds.bottom -= shadowSize;
        }
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        state.opacity = alpha / 255f;
        updateShadow();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
