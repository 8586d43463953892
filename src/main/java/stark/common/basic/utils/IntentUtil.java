package stark.common.basic.utils;

import android.content.Context;
import android.content.Intent;

/** Intents to the app's screens. */
public class IntentUtil {
    public static Intent getIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
