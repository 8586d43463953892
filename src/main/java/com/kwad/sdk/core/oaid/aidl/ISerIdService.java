package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface ISerIdService extends IInterface {
    /**
     * Takes three strings that are forwarded unchanged to the remote service and returns its
     * single string reply.
     */
    String getSerID(String packageName, String uuid, String pseudoUniqueID);

    public static final class SerIdProxy implements ISerIdService {
        /**
         * One token, decoded as [0, 25) with a single key.
         */
        private static short[] ENCODED = {-9079, -9083, -9081, -9020, -9086, -9073, -9069, -9058, -9077, -9062, -9020,
                -9083, -9062, -9073, -9084, -9085, -9074, -9020, -9053, -9051, -9062, -9073, -9084, -9053, -9042};

        private IBinder remote;

        // Decodes the XOR-masked slice [start, end) of ENCODED.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        public SerIdProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getSerID(String packageName, String uuid, String pseudoUniqueID) {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(decode(0, 25, -8982));
                // The strings follow the token in parameter order; the remote reads them by
                // position, so reordering these writes changes which value it sees as which. Null
                // arguments are written as null strings instead of throwing.
                data.writeString(packageName);
                data.writeString(uuid);
                data.writeString(pseudoUniqueID);
                // Synchronous call with code 1 that blocks until the reply is ready.
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Exception ignored) {
            } finally {
                data.recycle();
                reply.recycle();
            }
            return result;
        }
    }
}
