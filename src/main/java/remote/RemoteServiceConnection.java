/*
 * When the service connects, wraps the binder as an IRemoteService, stores it on the owning
 * AdSessionBase and notifies the session's listener with an event name from decode. On disconnect
 * it only clears the stored reference. The connect steps run while holding this connection's
 * monitor.
 */
package remote;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

import ipc.IRemoteService;

public class RemoteServiceConnection implements ServiceConnection {
    /**
     * This session receives the service reference and supplies the listener to notify.
     */
    public final AdSessionBase owner;

    public RemoteServiceConnection(AdSessionBase adSessionBase) {
        this.owner = adSessionBase;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        IRemoteService iRemoteService;
        synchronized (this) {
            AdSessionBase adSessionBase = this.owner;
            int transaction = IRemoteService.Stub.TRANSACTION;
            if (iBinder == null) {
                iRemoteService = null;
            } else {
                // queryLocalInterface returns the local object when the service lives in the same
                // process. Otherwise, the binder is wrapped in a Proxy that forwards calls across
                // processes. The descriptor is decoded from entries 0 to 55.
                IInterface queryLocalInterface = iBinder.queryLocalInterface(decode(0, 56, -20090));
                iRemoteService = (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteService)) ? new IRemoteService.Stub.Proxy(iBinder) : (IRemoteService) queryLocalInterface;
            }
            // A null binder stores null, so remoteService can still be null after a connect.
            adSessionBase.remoteService = iRemoteService;
            AdSessionBase adSessionBase2 = this.owner;
            AdSessionBase.Listener listener = adSessionBase2.listener;
            // The reference is stored before the listener fires, so the listener can use it at
            // once. With no listener, the event is skipped.
            if (listener != null) {
                // The event name is decoded from entries 56 to 81, and the session itself is
                // passed along.
                listener.onEvent(decode(56, 82, -19763), adSessionBase2);
            }
            Objects.requireNonNull(this.owner);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only the reference is cleared here, and the listener is not notified of the disconnect.
        this.owner.remoteService = null;
    }

    private static short[] ENCODED = {-19991, -19980, -19999, -20056, -19980, -19997, -19978, -19993, -19995, -19987, -19993, -19999, -19997, -20056, -19995, -19991, -19989, -20056, -19972, -19981, -19985, -20056, -19998, -19997, -19984, -19985, -19995, -19997, -19985, -19998, -19979, -19997, -19980, -19984, -19985, -19995, -19997, -20056, -20017, -20030, -19997, -19984, -19985, -19995, -19997, -19985, -19998, -20017, -19992, -19982, -19997, -19980, -20000, -19993, -19995, -19997, -19831, -19800, -19781, -19804, -19794, -19800, -19804, -19799, -19731, -19810, -19800, -19777, -19781, -19804, -19794, -19800, -19731, -19826, -19806, -19805, -19805, -19800, -19794, -19783, -19800, -19799};

    /**
     * Returns end - start chars, each ENCODED[start + i] XOR key. For example, decode(56, 82, k)
     * yields 26 characters.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
