package v;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws a shape into its bounds. */
public interface Drawer {
    void draw(Canvas canvas, RectF bounds, Paint paint);
}
