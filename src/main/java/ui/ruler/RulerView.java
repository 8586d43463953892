/*
 * Draws a millimetre ruler along the top and left edges: one tick per millimetre, a medium tick
 * every fifth, and a long, numbered tick every tenth. onSizeChanged stores the pixel size and
 * converts it with the screen density into millimetre counts; onDraw spaces its ticks from those
 * fields. Until the first size change, each edge draws one tick at zero.
 */
package ui.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

public class RulerView extends View {
    private static short[] encodedStrings = {103, 116, 116, 116, 116, 116, 116, -3691, -4723, 24026, -23901, -23891};
    public int tickLength = 15;
    public Paint scalePaint;
    /**
     * Set before the constructor body runs, so the text size below can already use the density.
     */
    public DisplayMetrics metrics = this.getResources().getDisplayMetrics();
    public double widthUnits = 1;
    public double heightUnits = 1;
    public int heightPx = 1;
    public int widthPx = 1;

    public RulerView(Context context) {
        super(context, null);
        scalePaint = new Paint();
        scalePaint.setColor(Color.parseColor(decode(0, 7, 68)));
        scalePaint.setStyle(Paint.Style.FILL);
        scalePaint.setStrokeWidth(1);
        // Scales 12 by xdpi/160, so at 320 dpi the text is 24 px.
        scalePaint.setTextSize((12 * metrics.xdpi) / 160);
        scalePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Tick i sits at widthPx*i/widthUnits; a 1080 px width at 420 dpi gives about 65.3 units,
        // so ticks 0 to 65 lie about 16.5 px apart.
        for (int i = 0; (double) i < widthUnits; i++) {
            float startX = (float) (widthPx * i / widthUnits);
            float startY = 0;
            float stopX;
            float stopY;
            int lineHeight = tickLength;
            // ticks closer to the corner than the tick length are drawn as short diagonals
            if (startX < lineHeight) {
                // Tick 0 collapses to a point, so this edge gets no zero label.
                stopX = startX;
                stopY = startX;
            } else {
                if (i % 5 == 0) {
                    if (i % 10 == 0) {
                        // With tickLength 15 a tenth tick is 30 px long, and its label i/10 has
                        // its baseline at 30 + 22 = 52.
                        lineHeight = lineHeight * 2;
                        canvas.drawText(i / 10 + "", (float) (widthPx * i / widthUnits - 3), lineHeight + tickLength * 15 / 10, scalePaint);
                    } else {
                        lineHeight = lineHeight * 15 / 10;
                    }
                }
                stopX = (float) (widthPx * i / widthUnits);
                stopY = lineHeight;
            }

            canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
        }
        // Right-aligns the caption 100 px from the right edge, 60 px plus one text height from the
        // top.
        float rulerTextX = widthPx - scalePaint.measureText(decode(7, 12, -23872)) - 100;
        float rulerTextY = (tickLength * 4) + scalePaint.getTextSize();
        canvas.drawText(decode(7, 12, -23872), rulerTextX, rulerTextY, scalePaint);
        // Mirrors the top-edge loop down the left edge; labels sit 15 px right of the long tick
        // and 7 px below it.
        for (int j = 0; (double) j < heightUnits; j++) {

            float startY = (float) (heightPx * j / heightUnits);
            float startX = 0;
            float stopY;
            float stopX;
            int lineWidth = tickLength;
            if (startY < lineWidth) {
                stopY = startY;
                stopX = startY;
            } else {
                if (j % 5 == 0) {
                    if (j % 10 == 0) {
                        lineWidth = lineWidth * 2;
                        canvas.drawText(j / 10 + "", lineWidth + tickLength, (float) (heightPx * j / heightUnits + tickLength / 2), scalePaint);
                    } else {
                        lineWidth = lineWidth * 15 / 10;
                    }
                }
                stopX = lineWidth;
                stopY = (float) (heightPx * j / heightUnits);
            }
            canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
        }
    }

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int k = 0; k < end - start; k++) {
            // XORs each stored value in the range from start up to end with key.
            chars[k] = (char) (encodedStrings[start + k] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.heightPx = h;
        this.widthPx = w;
        DisplayMetrics dm = this.metrics;
        // Pixels over dots per inch give inches, and 2.54 * 10 turns that into millimetres; the
        // fraction is kept, so the loops draw up to the last whole unit below it.
        widthUnits = (w / dm.xdpi) * 2.54 * 10;
        heightUnits = (h / dm.ydpi) * 2.54 * 10;
    }

    public void setScaleColor(int scaleColor) {
        // Changes only the paint, so the new colour shows on the next draw.
        scalePaint.setColor(scaleColor);
    }
}
