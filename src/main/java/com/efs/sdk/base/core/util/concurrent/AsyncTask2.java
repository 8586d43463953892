package com.efs.sdk.base.core.util.concurrent;

public interface AsyncTask2 {
    Object execute();
}
