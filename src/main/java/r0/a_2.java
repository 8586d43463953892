package r0;

import androidx.core.graphics.ColorUtils;

/** Colour helpers (androidx ColorUtils under a shrunk name). */
public final class a_2 {
    /** A scratch array for colour space conversions, one per thread. */
    public static final ThreadLocal<double[]> a = new ThreadLocal<>();

    /** The foreground colour composited over the background. */
    public static int a(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /** The colour with the given alpha (0-255). */
    public static int c(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
