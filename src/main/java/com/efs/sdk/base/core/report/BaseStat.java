package com.efs.sdk.base.core.report;

import com.efs.sdk.base.core.controller.ControllerCenter;

public abstract class BaseStat {
    public ControllerCenter controllerCenter;

    public abstract void flush();
}
