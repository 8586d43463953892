package app.recognition;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import stark.common.apis.base.ImgCarRet;

/** The type of a car recognition result list, for reading it back from JSON. */
public class CarListType extends TypeToken<List<ImgCarRet>> {
    public final RecognitionApiImpl impl;

    public CarListType(RecognitionApiImpl impl) {
        this.impl = impl;
    }
}
