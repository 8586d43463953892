package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The connection to the device's identifier service: once bound, query(key) asks it for the
 * identifier under the key (the caller's package name and the key go in the request).
 */
public class ServiceConnector {

    public static final class Holder {
        public static final ServiceConnector INSTANCE = new ServiceConnector();
    }

    public final Object lock = new Object();
    public volatile IBinder remote;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remote = service;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remote = null;
        }
    };

    public String query(Context context, String key) throws RemoteException {
        IBinder binder = remote;
        if (binder == null) {
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(context.getPackageName());
            data.writeString(key);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
