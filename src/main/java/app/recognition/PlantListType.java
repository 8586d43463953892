package app.recognition;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import stark.common.apis.base.ImgPlantRet;

/** The type of a plant recognition result list, for reading it back from JSON. */
public class PlantListType extends TypeToken<List<ImgPlantRet>> {
    public final RecognitionApiImpl impl;

    public PlantListType(RecognitionApiImpl impl) {
        this.impl = impl;
    }
}
