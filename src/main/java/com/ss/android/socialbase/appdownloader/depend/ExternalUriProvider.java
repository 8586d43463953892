package com.ss.android.socialbase.appdownloader.depend;

import android.net.Uri;

/** The host's uri for a downloaded file, when it shares files its own way. */
public interface ExternalUriProvider {
    Uri getUri(int downloadId, String authority, String path);
}
