package theme;

import android.content.Context;
import android.util.TypedValue;

/** Theme attribute lookups. */
public class ThemeAttributes {

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static int resolveOrThrow(Context context, int attr, String component) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(component + " requires a value for the " + context.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value.data;
    }
}
