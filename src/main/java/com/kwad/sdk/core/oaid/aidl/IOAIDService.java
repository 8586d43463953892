package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOAIDService extends IInterface {

    public static final class OAIDProxy implements IOAIDService {
        /**
         * Negative values decode correctly: the short and the negative key are XORed as
         * sign-extended ints, and the cast to char keeps only the low 16 bits.
         */
        private static short[] ENCODED = {-16219, -16215, -16213, -16152, -16220, -16205, -16216, -16152, -16214,
                -16209, -16220, -16152, -16245, -16203, -16217, -16241, -16222, -16241, -16216, -16206, -16221, -16204,
                -16224, -16217, -16219, -16221};

        private IBinder remote;

        // Decodes the XOR-masked slice [start, end) of ENCODED.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        public OAIDProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOAID() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(decode(0, 26, -16186));
                // Synchronous call with code 1 that blocks the calling thread until the remote
                // answers.
                remote.transact(1, data, reply, 0);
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

    String getOAID();

}
