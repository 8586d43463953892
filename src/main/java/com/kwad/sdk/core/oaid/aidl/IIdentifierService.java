package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IIdentifierService extends IInterface {

    public static final class IdentifierProxy implements IIdentifierService {
        /**
         * The whole array is one token, which getID decodes as the slice [0, 52) with a single
         * key.
         */
        private static short[] ENCODED = {3041, 3053, 3055, 2988, 3057, 3043, 3055, 3057, 3063, 3052, 3045, 2988, 3043,
                3052, 3046, 3056, 3053, 3051, 3046, 2988, 3046, 3047, 3060, 3051, 3041, 3047, 3051, 3046, 3057, 3047,
                3056, 3060, 3051, 3041, 3047, 2988, 3019, 3014, 3047, 3060, 3051, 3041, 3047, 3019, 3046, 3025, 3047,
                3056, 3060, 3051, 3041, 3047};

        private IBinder remote;

        // Decodes the XOR-masked slice [start, end) of ENCODED.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        public IdentifierProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Returns the reply string, or null if transact, readException or readString throws.
         */
        public String getID() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(decode(0, 52, 2946));
                // Makes a synchronous call (flags 0) with code 1; a null remote throws
                // NullPointerException here, which is caught below, so getID returns null.
                remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Exception ignored) {
            } finally {
                // Both recycles run in finally whether or not the call failed, and their order
                // does not matter.
                reply.recycle();
                data.recycle();
            }
            return result;
        }
    }

}
