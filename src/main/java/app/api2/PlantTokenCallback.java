package app.api2;

import androidx.lifecycle.LifecycleOwner;

import callback.ResultCallback;

/**
 * The plant recognition step after the token: the same step as ProfilePostCallback (the token it is given
 * posts the image), under the name RecognitionApiImpl uses.
 */
public class PlantTokenCallback extends ProfilePostCallback {
    public final TokenClient tokenClient;

    public PlantTokenCallback(TokenClient tokenClient, ResultCallback handler, LifecycleOwner owner, String image) {
        super(null, handler, owner, image);
        this.tokenClient = tokenClient;
    }
}
