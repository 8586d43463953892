/*
 * Periodically sweeps the readable cache directory and checks the total cache size against a
 * configured limit. Building the single instance through Holder schedules message 2 on the work
 * looper after one minute. handleMessage hands the work to a worker thread, and run schedules
 * message 2 again ten minutes later, so the check keeps repeating while the looper runs. The
 * result is kept in sizeOk for other code to read.
 */
package com.efs.sdk.base.core.cache;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.WorkLooperHolder;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;

import java.io.File;

/**
 * Check current cache size
 * If it exceeds limit, then turn off
 */
public final class CacheSizeChecker extends Handler implements Runnable {

    /**
     * Stays true until a run finds the combined size of the file and root directories at or above
     * the limit, and becomes true again once a later run finds it below.
     */
    public boolean sizeOk;

    private CacheSizeChecker() {
        super(WorkLooperHolder.thread.getLooper());
        this.sizeOk = true;

        // The first check runs 60 s after the instance is built.
        sendEmptyMessageDelayed(2, 60000);
    }
    public static CacheSizeChecker getInstance() {
        return Holder.getInstance();
    }
    public static final class Holder {
        private static final CacheSizeChecker INSTANCE = new CacheSizeChecker();
        public static CacheSizeChecker getInstance() {
            return INSTANCE;
        }
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // The directory scan and size sum run on a worker thread instead of the looper
                // thread.
                WorkThreadUtil.submit(this);
                return;
            // Any other message code is only logged with its value.
            default:
                Log.w(decode(35,44,30800),
                        decode(0,35,18936) + msg.what);
        }
    }

    @Override
    public final void run() {
        // Forces CacheFileManager's holder to create its shared instance; the helpers used below
        // are static.
        CacheFileManager.Holder.getInstance();
        File fileDir = FileUtil.getFileDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
        if (fileDir.exists()) {
            // Only expired files in the readable directory are removed here; the rest are left in
            // place.
            for (File file : FileHelper.listFiles(fileDir)) {
                if (CacheFileManager.isExpired(file.getName())) {
                    CacheFileManager.logAndDelete(file);
                }
            }
        }
        ConfigManager configManager = ConfigManager.getInstance();
        String str = decode(44,54,-21624);
        String str2 = decode(54,61,-23685);
        String str3 = str2;
        // The limit comes from the remote settings under a fixed key, falling back to the built-in
        // default when the key is absent or its value is empty.
        if (configManager.config.settings.containsKey(str)) {
            str3 = configManager.config.settings.get(str);
        }
        if (TextUtils.isEmpty(str3)) {
            str3 = str2;
        }
        long parseLong = Long.parseLong(str3);
        // Sizes of the file directory and the root directory are summed, so buffered and readable
        // data count together against one limit.
        long size = FileHelper.getSize(FileUtil.getFileDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid()))
                + FileHelper.getSize(FileUtil.getRootDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid()));
        // Only strictly below the limit counts as OK: with a limit of 1000 and a size of 1000,
        // sizeOk becomes false and both numbers are logged.
        this.sizeOk = size < parseLong;
        if (!this.sizeOk) {
            Log.w(decode(97,106,-23303), decode(61,81,-16393) + size + decode(81,91,-17439) + parseLong + decode(91,97,-16796));
        }
        // The next check is scheduled ten minutes after this run ends.
        sendEmptyMessageDelayed(2, 600000);
    }
    private static short[] encoded =
            {18844,18833,18827,18835,18904,18836,18833,18827
        ,18828,18845,18838,18845,18826,18904,18838,18839
        ,18828,18904,18827,18829,18824,18824,18839,18826
        ,18828,18904,18843,18839,18837,18837,18841,18838
        ,18844,18882,18904,30773,30774,30755,30846,30771
        ,30769,30771,30776,30773,-21524,-21535,-21509,-21533
        ,-21545,-21526,-21519,-21508,-21523,-21509,-23729,-23734
        ,-23742,-23729,-23736,-23733,-23729,-16460,-16490,-16492
        ,-16481,-16494,-16425,-16453,-16482,-16486,-16482,-16509
        ,-16494,-16493,-16426,-16425,-16492,-16510,-16507,-16507
        ,-16425,-17533,-17512,-17515,-17532,-17459,-17471,-17524
        ,-17536,-17511,-17471,-16828,-16890,-16867,-16880,-16895
        ,-16822,-23396,-23393,-23414,-23337,-23398,-23400,-23398
        ,-23407,-23396};

    private static String decode(int start, int end, int xor_val) {
        char[] out = new char[end-start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encoded[start + i] ^ xor_val);
        }
        return new String(out);
    }
}
