/*
 * Gets an id string by binding an explicit service component, named by an action plus a package
 * and class decoded from ENCODED, waiting for its binder, and querying it through IdentityProxy.
 * The ServiceConnection callback hands the binder to getOAID through a one-slot blocking queue,
 * which is the only state the two threads share. Each bind attempt is followed by an unbind.
 * Exceptions collapse to the initial empty string, or to null when the proxy call itself fails.
 */
package com.kwad.sdk.core.oaid.kwai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.IIdentityService.IdentityProxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds an explicit component, reads one string through IdentityProxy, then unbinds. Must not run
 * on the main thread: connection callbacks arrive there, so poll() would always time out.
 */
public final class ActionBindClient {
    /**
     * Three slices, each with its own key: [0, 30) is the action, [30, 59) the package and [59,
     * 112) the class, matching their use in getOAID.
     */
    private static short[] ENCODED = {-9831, -9835, -9833, -9772, -9829, -9847, -9841, -9847, -9772, -9833, -9847,
            -9829, -9772, -9829, -9831, -9842, -9837, -9835, -9836, -9772, -9797, -9799, -9799, -9793, -9815, -9815,
            -9819, -9794, -9805, -9794, -2042, -2038, -2040, -1973, -2044, -2026, -2032, -2026, -1973, -2040, -2026,
            -2044, -1973, -1994, -2032, -2027, -2027, -2039, -2048, -2040, -2048, -2037, -2031, -2044, -2025, -2020,
            -2015, -2004, -2015, -11721, -11717, -11719, -11654, -11723, -11737, -11743, -11737, -11654, -11719,
            -11737, -11723, -11654, -11769, -11743, -11740, -11740, -11720, -11727, -11719, -11727, -11718, -11744,
            -11723, -11738, -11731, -11760, -11747, -11760, -11654, -11769, -11743, -11740, -11740, -11720, -11727,
            -11719, -11727, -11718, -11744, -11723, -11738, -11731, -11760, -11747, -11760, -11769, -11727, -11738,
            -11742, -11715, -11721, -11727};

    private Context mContext;
    /**
     * Capacity 1 holds the single binder passed from the connection callback to the poll in
     * getOAID.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Runs on the thread that delivers connection callbacks; an interrupt during put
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

    public ActionBindClient(Context context) {
        mContext = context;
    }


    /**
     * Returns "" when binding fails or throws, null when the proxy call fails, and otherwise the
     * remote's string.
     */
    public String getOAID() {
        String oaid = "";
        try {
            Intent intent = new Intent();
            intent.setAction(decode(0, 30, -9734));
            // Setting an explicit component means only that one service can receive the bind.
            intent.setComponent(new ComponentName(decode(30, 59, -1947), decode(59, 112, -11692)));
            if (mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    // Waits up to 3 seconds for onServiceConnected; a service that never connects
                    // gives a null binder, which the proxy turns into a null id.
                    IBinder iBinder = binderQueue.poll(3, TimeUnit.SECONDS);
                    oaid = new IdentityProxy(iBinder).getID();
                } catch (Exception ignored) {
                } finally {
                    // Runs in finally so the connection is released even if poll is interrupted or
                    // the proxy call throws.
                    mContext.unbindService(connection);
                }
            } else {
                // Unbind is still called when bindService reports false; any exception it throws
                // is caught by the outer handler, leaving "".
                mContext.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return oaid;
    }
}
