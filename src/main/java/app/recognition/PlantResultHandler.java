package app.recognition;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;
import java.util.List;

import stark.common.apis.base.ImgPlantRet;

/** Reads the plant recognition reply into a list of ImgPlantRet. */
public class PlantResultHandler extends RecognitionResultHandler<ImgPlantRet> {
    public PlantResultHandler(RecognitionApiImpl impl, String cacheKey, LifecycleOwner owner, z9.ResultCallback<List<ImgPlantRet>> callback) {
        super(impl, cacheKey, owner, callback);
    }

    @Override
    protected Type listType() {
        return new PlantListType(impl).getType();
    }
}
