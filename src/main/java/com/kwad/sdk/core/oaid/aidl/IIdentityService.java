package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IIdentityService extends IInterface {

    public static final class IdentityProxy implements IIdentityService {
        /**
         * The entire array is one token, decoded as [0, 47) with one key.
         */
        private static short[] ENCODED = {7278, 7266, 7264, 7203, 7276, 7294, 7288, 7294, 7203, 7264, 7294, 7276, 7203,
                7262, 7288, 7293, 7293, 7265, 7272, 7264, 7272, 7267, 7289, 7276, 7295, 7284, 7241, 7236, 7241, 7203,
                7236, 7241, 7268, 7273, 7244, 7268, 7273, 7265, 7236, 7267, 7289, 7272, 7295, 7275, 7276, 7278, 7272};

        /**
         * Set once in the constructor and never reassigned.
         */
        private final IBinder remote;

        // Decodes the XOR-masked slice [start, end) of ENCODED.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        public IdentityProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        public String getID() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(decode(0, 47, 7181));
                // Transaction code 3, not the 1 used by the sibling proxies, selects the method on
                // the remote side; flags 0 block until the reply arrives.
                this.remote.transact(3, data, reply, 0);
                // Rethrows a remote-side exception recorded in the reply, and the catch turns it
                // into null.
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
