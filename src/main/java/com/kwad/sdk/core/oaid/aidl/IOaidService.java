package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOaidService extends IInterface {
    String getOaid();

    public static final class OaidProxy implements IOaidService {
        /**
         * The whole array is a single token, decoded as [0, 42) with one key.
         */
        private static short[] ENCODED = {23818, 23814, 23812, 23879, 23827, 23836, 23808, 23879, 23821, 23820, 23839,
                23808, 23818, 23820, 23808, 23821, 23834, 23820, 23835, 23839, 23808, 23818, 23820, 23879, 23840, 23853,
                23820, 23839, 23808, 23818, 23820, 23808, 23821, 23840, 23815, 23837, 23820, 23835, 23823, 23816, 23818,
                23820};

        private IBinder remote;

        // Decodes the XOR-masked slice [start, end) of ENCODED.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        public OaidProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(decode(0, 42, 23913));
                // Flags 0 make this a blocking call that waits for the reply.
                remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Exception ignored) {
            } finally {
                // Recycling in finally returns both parcels to the pool on every path.
                reply.recycle();
                data.recycle();
            }
            return result;
        }
    }
}
