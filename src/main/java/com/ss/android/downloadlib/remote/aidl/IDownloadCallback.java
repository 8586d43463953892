/*
 * Binder interface that carries one call, onResult with a DownloadRequest, across processes.
 * DownloadCallbackStub is the receiving side: it checks the interface token, reads the request and
 * calls its own onResult. DownloadCallbackProxy is the sending side: it writes the token, a
 * presence flag and the request, then makes a blocking transact. Both sides share one static
 * descriptor that starts empty and is filled from the settings JSON by the first proxy built while
 * it is empty. Stub and proxy must agree on that value, or enforceInterface rejects the call.
 */
package com.ss.android.downloadlib.remote.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.appdownloader.config.ParamResolver;

import org.json.JSONObject;

public interface IDownloadCallback extends IInterface{

    void onResult(DownloadRequest request) throws RemoteException;

    public abstract class DownloadCallbackStub extends Binder implements IDownloadCallback {

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // Answers the framework's descriptor query with the current static descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(getDescriptor());
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(getDescriptor());
                    DownloadRequest request;
                    // Flag 0 means the sender passed a null request; any other value means a
                    // parcelled request follows.
                    if (0 != data.readInt()) {
                        request = DownloadRequest.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    onResult(request);
                    // Marks the reply as successful so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
            }
        }


        /**
         * Shared by every stub and proxy in the process; setDescriptor replaces it for all of
         * them.
         */
        private static String descriptor = "";

        public DownloadCallbackStub() {
        }

        public static String getDescriptor() {
            return descriptor;
        }

        public static String setDescriptor(String des) {
            descriptor = des;
            return des;
        }


        public static IDownloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns a binder from the same process registered under the descriptor as-is; wraps
            // any other binder in a proxy.
            IInterface iInterface = obj.queryLocalInterface(descriptor);
            if (iInterface != null && iInterface instanceof IDownloadCallback) {
                return (IDownloadCallback) iInterface;
            }
            return new DownloadCallbackProxy(obj);
        }

        /**
         * Code 1 (FIRST_CALL_TRANSACTION); the proxy and the stub's switch both use this value.
         */
        static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static class DownloadCallbackProxy implements IDownloadCallback {
            private static short[] ENCODED = {10203, 542};

            private IBinder remote;

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            public DownloadCallbackProxy(IBinder remote) {
                // Fills the descriptor only while it is still empty, so the first proxy fixes it
                // for later ones.
                if (TextUtils.isEmpty(DownloadCallbackStub.getDescriptor())) {
                    final JSONObject settings = AppDownloadConfig.getSettingsJson();
                    String key = settings.optString(decode(0, 1, 10152));
                    String param = settings.optString(decode(1, 2, 618));
                    String value = ParamResolver.decode(param, key);
                    DownloadCallbackStub.setDescriptor(value);
                }
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(DownloadRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getDescriptor());
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call; readException then rethrows any exception
                    // the remote side wrote.
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
