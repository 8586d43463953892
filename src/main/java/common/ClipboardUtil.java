package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** Puts a text on the system clipboard. */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    public static void copyText(CharSequence text) {
        ClipboardManager manager = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
