package stark.common.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Starts screens from an activity or a fragment. */
public class ActivityUtil {
    /**
     * Starts cls with the given extras from host (an Activity, a Fragment or another Context); with a
     * request code, for a result.
     */
    public static void startActivityForRet(Object host, Class<?> cls, Bundle extras, Integer requestCode) {
        Context context;
        if (host instanceof Fragment) {
            context = ((Fragment) host).getContext();
        } else {
            context = (Context) host;
        }
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (requestCode != null && host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else if (requestCode != null && host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
