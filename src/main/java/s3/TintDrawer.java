package s3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import v.Drawer;

/** Draws the shape, then a light tint over it (raised surfaces). */
public class TintDrawer implements Drawer {
    private final Paint tint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TintDrawer() {
        tint.setColor(0x14FFFFFF);
    }

    @Override
    public void draw(Canvas canvas, RectF bounds, Paint paint) {
        canvas.drawRect(bounds, paint);
        canvas.drawRect(bounds, tint);
    }
}
