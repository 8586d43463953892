package app.recognition;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;
import java.util.List;

import stark.common.apis.base.ImgCarRet;

/** Reads the car recognition reply into a list of ImgCarRet. */
public class CarResultHandler extends RecognitionResultHandler<ImgCarRet> {
    public CarResultHandler(RecognitionApiImpl impl, String cacheKey, LifecycleOwner owner, z9.ResultCallback<List<ImgCarRet>> callback) {
        super(impl, cacheKey, owner, callback);
    }

    @Override
    protected Type listType() {
        return new CarListType(impl).getType();
    }
}
