package app.api2;

import androidx.lifecycle.LifecycleOwner;

import callback.ResultCallback;

/**
 * The car recognition step after the token: the same step as ProfilePostCallbackC (the token it is given
 * posts the image), under the name RecognitionApiImpl uses.
 */
public class CarTokenCallback extends ProfilePostCallbackC {
    public final TokenClient tokenClient;

    public CarTokenCallback(TokenClient tokenClient, ResultCallback handler, LifecycleOwner owner, String image) {
        super(null, handler, owner, image);
        this.tokenClient = tokenClient;
    }
}
