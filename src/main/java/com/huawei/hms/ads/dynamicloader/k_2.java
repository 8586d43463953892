package com.huawei.hms.ads.dynamicloader;

import android.os.Bundle;

/** A module load failure; a carries the fail-safe options the caller may fall back to. */
public class k_2 extends Exception {
    public Bundle a;

    public k_2(String message) {
        super(message);
    }

    public k_2(String message, Bundle failSafeOptions) {
        super(message);
        this.a = failSafeOptions;
    }
}
