package app.api2;

import callback.ResultCallback;

/** The same reply handler as ChatCallbackA, under the name this chain step gives it. */
public class CreativeType extends ChatCallbackA {
    public CreativeType(ResultCallback callback) {
        super(callback);
    }
}
