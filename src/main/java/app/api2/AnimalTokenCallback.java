package app.api2;

import androidx.lifecycle.LifecycleOwner;

import callback.ResultCallback;

/**
 * The animal recognition step after the token: the same step as ProfilePostCallbackB (the token it is given
 * posts the image), under the name RecognitionApiImpl uses.
 */
public class AnimalTokenCallback extends ProfilePostCallbackB {
    public final TokenClient tokenClient;

    public AnimalTokenCallback(TokenClient tokenClient, ResultCallback handler, LifecycleOwner owner, String image) {
        super(null, handler, owner, image);
        this.tokenClient = tokenClient;
    }
}
