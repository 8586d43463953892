package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Both setting and filePath are null here, so buildIntent must use only context.
 */
public class PackageUriIntent extends IntentHandler {

    public PackageUriIntent(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent buildIntent() {
        // The URI is a decoded scheme prefix followed by this app's own package name.
        Uri packageUri = Uri.parse(decode(0, 8, 7896) + context.getPackageName());
        Intent intent = new Intent(decode(8, 51, 484), packageUri);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the screen out of history and recents. NEW_TASK
        // allows starting it from a non-Activity context.
        intent.addFlags(1073741824);
        intent.addFlags(8388608);
        intent.addFlags(268435456);
        return intent;
    }

    private static short[] encodedChars = {7848, 7865, 7867, 7859, 7865, 7871, 7869, 7906, 389, 394, 384, 406, 395, 397, 384, 458, 407, 385, 400, 400, 397, 394, 387, 407, 458, 425, 421, 426, 421, 419, 417, 443, 433, 426, 431, 426, 427, 435, 426, 443, 421, 436, 436, 443, 439, 427, 433, 438, 423, 417, 439};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
