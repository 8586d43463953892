package com.huawei.hms.ads.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/** The HMS module loader service interface. */
public interface IDynamicLoader extends android.os.IInterface {
    IObjectWrapper load(IObjectWrapper context, String packageName, int version, IObjectWrapper options)
            throws RemoteException;

    /** In-process binder side of the loader. */
    abstract class Stub extends Binder implements IDynamicLoader {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
