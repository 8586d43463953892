package com.ss.android.socialbase.downloader.constants;

/** Brand names the engine compares the device with. */
public class DownloadConstants {
    public static final String UPPER_OPPO = "OPPO";
    public static final String LOWER_OPPO = "oppo";
}
