package s3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import v.Drawer;

/** Draws the shape with the paint as it is. */
public class PlainDrawer implements Drawer {
    @Override
    public void draw(Canvas canvas, RectF bounds, Paint paint) {
        canvas.drawRect(bounds, paint);
    }
}
