package r0;

import androidx.core.graphics.ColorUtils;

/** androidx.core's ColorUtils under its shrunk name. */
public final class a_2 {
    /** A per-thread scratch array for colour-space conversions. */
    public static final ThreadLocal<double[]> a = new ThreadLocal<>();

    /** foreground drawn over background. */
    public static int a(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /** color with its alpha replaced. */
    public static int c(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
