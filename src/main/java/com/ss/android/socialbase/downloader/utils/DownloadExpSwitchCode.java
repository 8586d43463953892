package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

/** Experiment switches: bits of the global "download_exp_switch" setting. */
public class DownloadExpSwitchCode {
    public static boolean isSwitchEnable(int bit) {
        long switches = DownloadSetting.obtainGlobal().optLong("download_exp_switch", 0L);
        return (switches & (1L << bit)) != 0;
    }
}
