package com.huawei.hms.ads.dynamic;

import android.os.IInterface;

/** A value handed across the loader binder (see uiengineloader.ObjectWrapper). */
public interface IObjectWrapper extends IInterface {
}
