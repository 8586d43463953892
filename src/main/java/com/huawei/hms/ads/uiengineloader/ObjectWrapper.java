package com.huawei.hms.ads.uiengineloader;

import android.os.Binder;
import android.os.IBinder;

import com.huawei.hms.ads.dynamic.IObjectWrapper;

/** Wraps an object for the loader binder and unwraps it again (same process). */
public final class ObjectWrapper extends Binder implements IObjectWrapper {
    private final Object value;

    private ObjectWrapper(Object value) {
        this.value = value;
    }

    public static IObjectWrapper wrap(Object value) {
        return new ObjectWrapper(value);
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper) wrapper).value : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
