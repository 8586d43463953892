package stark.common.basic.utils;

import android.text.TextUtils;

/** Argument checks. */
public class AssertUtil {
    /** Throws with the given message when the value is empty. */
    public static void assertForEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }
}
