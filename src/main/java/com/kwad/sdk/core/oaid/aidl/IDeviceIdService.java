/*
 * Wraps a remote binder in a client-side proxy that makes two synchronous calls. Each call builds
 * a request parcel holding only an interface token decoded from ENCODED, sends it with transaction
 * code 1, and reads back a string or an int. Each method obtains its own pair of parcels and
 * recycles them in finally, so the proxy keeps no state beyond the binder and can be called
 * repeatedly. Exceptions are swallowed, so callers get null or false rather than an exception.
 */
package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IDeviceIdService extends IInterface {

    public static final class DeviceIdProxy implements IDeviceIdService {
        /**
         * Holds two tokens back to back, the slices [0, 53) and [53, 106), and each slice must be
         * decoded with its own key.
         */
        private static short[] ENCODED = {3740, 3728, 3730, 3793, 3722, 3728, 3739, 3734, 3724, 3793, 3728, 3727, 3738,
                3729, 3739, 3738, 3721, 3734, 3740, 3738, 3793, 3742, 3734, 3739, 3731, 3793, 3760, 3727, 3738, 3729,
                3771, 3738, 3721, 3734, 3740, 3738, 3766, 3739, 3738, 3729, 3723, 3734, 3737, 3734, 3738, 3725, 3756,
                3738, 3725, 3721, 3734, 3740, 3738, 546, 558, 556, 623, 564, 558, 549, 552, 562, 623, 558, 561, 548,
                559, 549, 548, 567, 552, 546, 548, 623, 544, 552, 549, 557, 623, 526, 561, 548, 559, 517, 548, 567, 552,
                546, 548, 520, 549, 548, 559, 565, 552, 551, 552, 548, 563, 530, 548, 563, 567, 552, 546, 548};

        private IBinder remote;

        // Decodes the XOR-masked slice [start, end) of ENCODED.
        private static String decode(int start, int end, int key) {
            // end - start gives the output length, so start == end yields an empty string, and an
            // end past ENCODED.length throws ArrayIndexOutOfBoundsException.
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        public DeviceIdProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * Returns the reply string, or null when the transaction or the reply parsing throws; the
         * remote may also send null itself.
         */
        public String getDeviceId() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(decode(0, 53, 3839));
                // Flags 0 makes the call synchronous, so this blocks until the remote replies, and
                // code 1 selects the method on the remote side.
                remote.transact(1, data, reply, 0);
                // Rethrows any exception the remote recorded in the reply header, which the catch
                // turns into a null result; it must come before readString so that the header is
                // consumed first.
                reply.readException();
                result = reply.readString();
            } catch (Exception ignored) {
            } finally {
                // Runs in finally so both pooled parcels go back on success and on failure.
                data.recycle();
                reply.recycle();
            }
            return result;
        }

        /**
         * True when the remote replies with a nonzero int (a boolean true); any failure gives
         * false, the same as a reply of 0.
         */
        public boolean isTrackingLimited() {
            boolean result = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Uses the second token slice with its own key, and the transaction code is 1, the
                // same as in getDeviceId.
                data.writeInterfaceToken(decode(53, 106, 577));
                remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readInt() != 0;
            } catch (Exception ignored) {
            } finally {
                data.recycle();
                reply.recycle();
            }
            return result;
        }
    }
}
