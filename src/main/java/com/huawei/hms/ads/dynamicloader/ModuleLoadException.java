package com.huawei.hms.ads.dynamicloader;

import android.os.Bundle;

/** A module load failure, with the fail-safe options the caller may fall back to. */
public class ModuleLoadException extends Exception {
    public Bundle failSafeOptions;

    public ModuleLoadException(String message) {
        super(message);
    }

    public ModuleLoadException(String message, Bundle failSafeOptions) {
        super(message);
        this.failSafeOptions = failSafeOptions;
    }
}
