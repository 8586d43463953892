package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The remote ad service's binder interface; a session reaches it through Stub.Proxy. */
public interface IRemoteService extends IInterface {

    abstract class Stub extends Binder implements IRemoteService {
        public static final int TRANSACTION = IBinder.FIRST_CALL_TRANSACTION;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IRemoteService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
