/*
 * Binder interface for sending a DownloadRequest with an IDownloadCallback to a service in another
 * process. The proxy writes the interface token, a presence flag, the request and the callback's
 * binder, then blocks on transact. The stub reads them in the same order, wraps the binder with
 * DownloadCallbackStub.asInterface and calls its own sendRequest. Like IDownloadCallback, it keeps
 * one static descriptor that starts empty. The first proxy created while it is empty fills it from
 * the settings JSON, and RemoteServiceManager gets such a proxy through asInterface when the
 * service connects.
 */
package com.ss.android.downloadlib.remote.aidl;

import android.annotation.SuppressLint;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.appdownloader.config.ParamResolver;

import org.json.JSONObject;

public interface IDownloadService extends IInterface {

    void sendRequest(DownloadRequest request, IDownloadCallback callback) throws RemoteException;

    public abstract class DownloadServiceStub extends Binder implements IDownloadService {

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(getDescriptor());
                    return true;
                }
                case TRANSACTION_sendRequest: {
                    // Rejects the call when the caller's token differs from this process's
                    // descriptor.
                    data.enforceInterface(getDescriptor());
                    DownloadRequest request;
                    if (0 != data.readInt()) {
                        request = DownloadRequest.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    // The callback binder follows the request; a null binder gives a null
                    // callback, and a binder from another process becomes a DownloadCallbackProxy.
                    IDownloadCallback callback = IDownloadCallback.DownloadCallbackStub.asInterface(data.readStrongBinder());
                    sendRequest(request, callback);
                    reply.writeNoException();
                    return true;
                }
            }
        }


        /**
         * One value for every stub and proxy of this interface in the process, replaced globally
         * by setDescriptor.
         */
        private static String descriptor = "";

        public DownloadServiceStub() {
        }

        public static String getDescriptor() {
            return descriptor;
        }

        public static String setDescriptor(String des) {
            descriptor = des;
            return des;
        }


        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the local object when the binder lives in this process under the current
            // descriptor; otherwise builds a proxy, which may set the descriptor.
            IInterface iInterface = obj.queryLocalInterface(descriptor);
            if (iInterface != null && iInterface instanceof IDownloadService) {
                return (IDownloadService) iInterface;
            }
            return new DownloadServiceProxy(obj);
        }

        static final int TRANSACTION_sendRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static class DownloadServiceProxy implements IDownloadService {
            private static short[] ENCODED = {2723, 5400};

            private IBinder remote;

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            public DownloadServiceProxy(IBinder remote) {
                // Reads the key and the encoded descriptor from settings and decodes them only
                // while no descriptor is set.
                if (TextUtils.isEmpty(DownloadServiceStub.getDescriptor())) {
                    final JSONObject settings = AppDownloadConfig.getSettingsJson();
                    String key = settings.optString(decode(0, 1, 2768));
                    String param = settings.optString(decode(1, 2, 5482));
                    String value = ParamResolver.decode(param, key);
                    DownloadServiceStub.setDescriptor(value);
                }
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendRequest(DownloadRequest request, IDownloadCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The order written here (token, flag, request, callback binder) must match
                    // the reads in onTransact.
                    data.writeInterfaceToken(getDescriptor());
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_sendRequest, data, reply, 0);
                    // Rethrows an exception recorded in the remote side's reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
