package app.recognition;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import stark.common.apis.base.ImgAnimalRet;

/** The type of a animal recognition result list, for reading it back from JSON. */
public class AnimalListType extends TypeToken<List<ImgAnimalRet>> {
    public final RecognitionApiImpl impl;

    public AnimalListType(RecognitionApiImpl impl) {
        this.impl = impl;
    }
}
