/*
 * Gets an id string by binding a service named by an explicit package and class decoded from
 * ENCODED, then calling OaidProxy on the binder it receives. The connection callback puts that
 * binder into a one-slot blocking queue, and getOAID takes it out with a three-second timeout.
 * Each bind is paired with an unbind. Exceptions leave the initial "", while a failed or timed-out
 * proxy call gives null.
 */
package com.kwad.sdk.core.oaid.kwai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.IOaidService.OaidProxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds a service named by package and class, reads one string via OaidProxy, then unbinds. Not
 * for the main thread: the connection callback needs it free while poll() waits.
 */
public final class ClassBindClient {
    /**
     * Two slices with separate keys: [0, 23) is the package name and [23, 62) the class name
     * passed to setClassName.
     */
    private static short[] ENCODED = {-10883, -10895, -10893, -10960, -10908, -10901, -10889, -10960, -10886, -10885,
            -10904, -10889, -10883, -10885, -10889, -10886, -10899, -10885, -10900, -10904, -10889, -10883, -10885,
            -2035, -2047, -2045, -1984, -2028, -2021, -2041, -1984, -2038, -2037, -2024, -2041, -2035, -2037, -2041,
            -2038, -2019, -2037, -2020, -2024, -2041, -2035, -2037, -1984, -2006, -2037, -2024, -2041, -2035, -2037,
            -2041, -2038, -1987, -2037, -2020, -2024, -2041, -2035, -2037};

    private Context mContext;
    /**
     * Single slot that carries the binder from onServiceConnected to the waiting poll.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Called on the thread that delivers connection callbacks; an interrupt during put
                // is swallowed.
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

    public ClassBindClient(Context context) {
        mContext = context;
    }

    /**
     * Returns "" if binding is refused or throws, null if the proxy call fails, and otherwise the
     * service's string.
     */
    public String getOAID() {
        String oaid = "";
        try {
            Intent intent = new Intent();
            // setClassName builds an explicit component from package and class, so only that
            // service can match.
            intent.setClassName(decode(0, 23, -10978), decode(23, 62, -1938));
            if (mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    // Waits up to 3 seconds to be connected.
                    IBinder iBinder = binderQueue.poll(3, TimeUnit.SECONDS);
                    // A poll that timed out yields a null binder, so OaidProxy returns null and
                    // getOAID returns null, not "".
                    oaid = new OaidProxy(iBinder).getOaid();
                } catch (Exception ignored) {
                } finally {
                    // In finally so the binding is released after success, timeout or exception.
                    mContext.unbindService(connection);
                }
            } else {
                // Unbinds even when bindService returned false; an exception from this call is
                // caught by the outer handler.
                mContext.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return oaid;
    }

}
