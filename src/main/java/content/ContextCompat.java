package content;

import android.content.Context;

/** androidx.core's ContextCompat under the name the code imports. */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
