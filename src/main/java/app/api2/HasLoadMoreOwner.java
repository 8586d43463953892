package app.api2;

import callback.ResultCallback;

/** The same reply handler as ChatCallbackA, under the name this chain step gives it. */
public class HasLoadMoreOwner extends ChatCallbackA {
    public HasLoadMoreOwner(ResultCallback callback) {
        super(callback);
    }
}
