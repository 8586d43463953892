package com.kwad.sdk.core.imageloader.utils;

import android.graphics.Bitmap;

/** Blurs a bitmap with a horizontal and a vertical box pass of the given radius. */
public final class BlurUtils {
    private BlurUtils() {
    }

    public static Bitmap stackBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null || radius < 1) {
            return source;
        }
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source
                : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[pixels.length];
        boxPass(pixels, out, w, h, radius, 1, w);
        boxPass(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Averages each line of `len` pixels (step between pixels) over a window of 2*radius+1.
    private static void boxPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
