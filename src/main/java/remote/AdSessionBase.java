package remote;

import ipc.IRemoteService;

/** A session bound to the remote service: the connection keeps the service here and tells the listener. */
public class AdSessionBase {
    public IRemoteService remoteService;
    public Listener listener;

    public interface Listener {
        void onEvent(String event, AdSessionBase session);
    }
}
