package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

/** Gives the uri under which a downloaded file is shared with the installer. */
public interface IDownloadFileUriProvider {
    Uri getUriForFile(String authority, String path);
}
