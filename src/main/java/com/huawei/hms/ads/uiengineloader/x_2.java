package com.huawei.hms.ads.uiengineloader;

import android.os.Binder;
import android.os.IBinder;

import com.huawei.hms.ads.dynamic.IObjectWrapper;

/** Wraps an object for the loader binder and unwraps it again (same process). */
public final class x_2 extends Binder implements IObjectWrapper {
    private final Object value;

    private x_2(Object value) {
        this.value = value;
    }

    public static IObjectWrapper a(Object value) {
        return new x_2(value);
    }

    public static Object a(IObjectWrapper wrapper) {
        return wrapper instanceof x_2 ? ((x_2) wrapper).value : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
