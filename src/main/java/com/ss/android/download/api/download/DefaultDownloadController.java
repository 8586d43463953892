package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadController;

/** The controller a download button uses when none is bound: the ad controller's defaults. */
public class DefaultDownloadController extends AdDownloadController {
}
