package theme;

import android.content.Context;
import android.util.TypedValue;

/** Theme attribute look-ups. */
public final class ThemeAttributes {
    /** The attribute's value in the context's theme, or null when the theme has none. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** The attribute's data; throws naming the component when the theme lacks it. */
    public static int resolveOrThrow(Context context, int attr, String component) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(component + " requires a value for the theme attribute "
                    + context.getResources().getResourceName(attr));
        }
        return value.data;
    }
}
