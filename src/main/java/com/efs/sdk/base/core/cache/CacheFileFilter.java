package com.efs.sdk.base.core.cache;

import java.io.File;

/** true = leave the file out of this send round. */
public interface CacheFileFilter {
    boolean accept(File file);
}
