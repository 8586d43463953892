package stark.common.apis.stk;

/** The third-party services whose API key the key service hands out. */
public enum KeyType {
    BD_IMG_RECOG_PLANT_RECOG, BD_IMG_RECOG_ANIMAL_RECOG, BD_IMG_RECOG_CAR_RECOG
}
