/*
 * Draws one millimetre scale whose edge depends on the view's shape. onSizeChanged stores the
 * pixel size, converts it with the density into millimetre counts, and sets orientation to 1 when
 * the view is taller than wide, else 0. onDraw then draws ticks down the left edge for 1 or along
 * the top edge for 0, each with medium ticks every fifth unit, long numbered ticks every tenth,
 * and a caption. Before the first size change a single tick at zero is drawn.
 */
package ui.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

public class ScaleRulerView extends View {
    private static short[] encodedStrings = {6145, 6162, 6162, 6162, 6162, 6162, 6162, -6670, -1558, 18877, -18748, -18742};
    public int tickLength = 15;
    public Paint scalePaint;
    public int orientation = 0;
    public DisplayMetrics metrics = this.getResources().getDisplayMetrics();
    public double widthUnits = 1;
    public double heightUnits = 1;
    public int heightPx = 1;
    public int widthPx = 1;

    public ScaleRulerView(Context context) {
        super(context, null);
        scalePaint = new Paint();
        // The first seven decoded values are parsed as the paint colour; Color.parseColor throws
        // if they are not a colour it accepts.
        scalePaint.setColor(Color.parseColor(decode(0, 7, 6178)));
        scalePaint.setStyle(Paint.Style.FILL);
        scalePaint.setStrokeWidth(1);
        scalePaint.setTextSize((12 * metrics.xdpi) / 160);
        scalePaint.setAntiAlias(true);

    }

        @Override
        public void onDraw (Canvas canvas){
            super.onDraw(canvas);
            // With 5, ticks 0, 10 and 20 are long and labelled 0, 1 and 2, while 5, 15 and 25 are
            // medium.
            var cycleFactor = 5;
            if (orientation == 0) {
                int tickCounter = 0;
                while (tickCounter < widthUnits) {
                    int lineHeight = tickLength;
                    // every tenth tick is labelled and drawn longest, every other fifth tick is medium
                    if (tickCounter % (cycleFactor) == 0) {
                        if (tickCounter % (2 * cycleFactor) == 0) {
                            lineHeight = lineHeight * 2;
                            String tickMarking = tickCounter / (2 * cycleFactor) + "";
                            float textStartX = (float) (widthPx * tickCounter / widthUnits - tickLength / 4);
                            // The zero label would otherwise start at x = -3 (15 / 4 in integer
                            // math), partly outside the view, so it is pinned to x = 1.
                            if (tickCounter == 0) textStartX = 1;
                            // With tickLength 15 the long tick ends at 30 and the label baseline
                            // sits at 52.
                            float textStartY = lineHeight + (tickLength * 15 / 10);
                            canvas.drawText(tickMarking, textStartX, textStartY, scalePaint);
                        } else {
                            lineHeight = lineHeight * 15 / 10;
                        }
                    }
                    float startX = (float) (widthPx * tickCounter / widthUnits);
                    float startY = 0;
                    float stopX = startX;
                    float stopY = lineHeight;
                    canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
                    tickCounter++;
                }
                // The caption is right-aligned 100 px from the right edge, below the labels at 60
                // px plus one text height.
                float rulerTextX = widthPx - scalePaint.measureText(decode(7, 12, -18777)) - 100;
                float rulerTextY = (tickLength * 4) + scalePaint.getTextSize();
                canvas.drawText(decode(7, 12, -18777), rulerTextX, rulerTextY, scalePaint);
            } else {
                int tickCounter = 0;

                // Ticks run right from x = 0, each at y = tickCounter*heightPx/heightUnits.
                while (tickCounter < heightUnits) {
                    int lineWidth = tickLength;
                    if (tickCounter % (cycleFactor) == 0) {
                        if (tickCounter % (cycleFactor * 2) == 0) {
                            lineWidth = lineWidth * 2;
                            String tickMarking = tickCounter / (2 * cycleFactor) + "";
                            float textStartX = lineWidth + tickLength;
                            // A baseline one text height down keeps the zero label from being cut
                            // off at the top; other labels sit 7 px below their tick.
                            float textStartY = scalePaint.getTextSize();
                            if (tickCounter != 0)
                                textStartY = (float) (tickCounter * heightPx / heightUnits + tickLength / 2);

                            canvas.drawText(tickMarking, textStartX, textStartY, scalePaint);
                        } else {
                            lineWidth = lineWidth * 15 / 10;
                        }
                    }

                    float startX = 0;

                    float startY = (float) (tickCounter * heightPx / heightUnits);

                    float stopX = lineWidth;
                    
                    float stopY = startY;

                    canvas.drawLine(startX, startY, stopX, stopY, scalePaint);
                    tickCounter++;
                }
                // In vertical mode the caption sits near the top-left, one text height right of
                // tickLength and three text heights down.
                float rulerTextX = tickLength;
                float rulerTextY = scalePaint.getTextSize() * 3;
                canvas.drawText(decode(7, 12, -18777), rulerTextX + scalePaint.getTextSize(), rulerTextY, scalePaint);
            }
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int k = 0; k < end - start; k++) {
                // XORs each stored value from start up to end with key to rebuild a string.
                chars[k] = (char) (encodedStrings[start + k] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onSizeChanged ( int w, int h, int oldw, int oldh){
            super.onSizeChanged(w, h, oldw, oldh);
            this.heightPx = h;
            this.widthPx = w;
            DisplayMetrics dm = this.metrics;
            widthUnits = (w / dm.xdpi) * 2.54 * 10;
            heightUnits = (h / dm.ydpi) * 2.54 * 10;

            // A square view counts as wide and gets the top-edge scale.
            orientation = h > w ? 1 : 0;
        }

        public void setScaleColor ( int scaleColor){
            scalePaint.setColor(scaleColor);
        }
    }
