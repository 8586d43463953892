package app.recognition;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;
import java.util.List;

import stark.common.apis.base.ImgAnimalRet;

/** Reads the animal recognition reply into a list of ImgAnimalRet. */
public class AnimalResultHandler extends RecognitionResultHandler<ImgAnimalRet> {
    public AnimalResultHandler(RecognitionApiImpl impl, String cacheKey, LifecycleOwner owner, z9.ResultCallback<List<ImgAnimalRet>> callback) {
        super(impl, cacheKey, owner, callback);
    }

    @Override
    protected Type listType() {
        return new AnimalListType(impl).getType();
    }
}
