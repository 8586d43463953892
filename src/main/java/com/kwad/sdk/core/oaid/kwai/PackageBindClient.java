/*
 * Gets an id string by binding a service chosen by an action and restricted to one package, both
 * decoded from ENCODED, and then querying it through DeviceIdProxy. As in the sibling clients,
 * onServiceConnected passes the binder through a one-slot queue, and getOAID waits up to three
 * seconds, makes its calls and unbinds. Exceptions leave the empty string, and a failed device-id
 * call leaves null.
 */
package com.kwad.sdk.core.oaid.kwai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.IDeviceIdService.DeviceIdProxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PackageBindClient {
    /**
     * Two slices with their own keys: [0, 36) is the intent action and [36, 51) the package name.
     */
    private static short[] ENCODED = {-12732, -12728, -12726, -12791, -12718, -12728, -12733, -12722, -12716, -12791,
            -12728, -12713, -12734, -12727, -12733, -12734, -12719, -12722, -12732, -12734, -12791, -12696, -12681,
            -12702, -12695, -12690, -12701, -12684, -12680, -12684, -12702, -12683, -12687, -12690, -12700, -12702,
            -12543, -12531, -12529, -12468, -12534, -12521, -12541, -12523, -12537, -12533, -12468, -12534, -12523,
            -12533, -12538};

    private Context mContext;
    /**
     * Capacity-1 queue that hands the binder from the connection callback to getOAID.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Runs on the callback thread; an interrupt during put is swallowed.
                binderQueue.put(service);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    // Decodes the XOR-masked slice [start, end) of ENCODED.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public PackageBindClient(Context context) {
        mContext = context;
    }


    /**
     * Returns "" if binding fails or throws, null if getDeviceId fails, and otherwise the
     * service's reply.
     */
    public String getOAID() {
        String oaid = "";
        try {
            Intent intent = new Intent(decode(0, 36, -12761));
            // The package restriction makes the intent explicit enough for bindService, which
            // rejects implicit service intents on current Android.
            intent.setPackage(decode(36, 51, -12446));
            if (mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    // Waits up to 3 seconds for onServiceConnected.
                    IBinder binder = binderQueue.poll(3, TimeUnit.SECONDS);
                    DeviceIdProxy proxy = new DeviceIdProxy(binder);
                    // The result comes only from getDeviceId.
                    oaid = proxy.getDeviceId();
                    proxy.isTrackingLimited();
                } catch (Exception ignored) {
                } finally {
                    // Releases the binding on every path through the try.
                    mContext.unbindService(connection);
                }
            } else {
                // Unbinds even when bindService returned false; a resulting exception is caught
                // below.
                mContext.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return oaid;
    }
}
