package v9;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import stark.common.apis.base.ImgAnimalRet;
import stark.common.apis.base.ImgCarRet;
import stark.common.apis.base.ImgPlantRet;
import z9.ResultCallback;

/** Image recognition of plants, animals and cars; the image is given Base64 encoded (or as a URL). */
public interface RecognitionApi {

    void identifyPlant(LifecycleOwner owner, String image, ResultCallback<List<ImgPlantRet>> callback);

    void identifyAnimal(LifecycleOwner owner, String image, ResultCallback<List<ImgAnimalRet>> callback);

    void identifyCar(LifecycleOwner owner, String image, ResultCallback<List<ImgCarRet>> callback);
}
