/*
 * Implements plant, animal and car image recognition over one shared TokenClient. Each call first
 * fetches key info for its KeyType through getKeyInfo, then stores the key and secret on the
 * client. Next it looks up a cache entry whose key comes from MD5Utils.strToMd5By16 over a
 * per-kind prefix plus the image string. A hit is parsed from JSON and returned at once. A miss
 * requests a token and hands the image to a kind-specific token callback, whose result handler
 * receives the cache key. A null key info instead forwards the lookup's success flag and message
 * with a null list.
 */
package app.recognition;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import i2.CacheUtils;
import i2.JsonUtils;

import java.util.List;
import java.util.Objects;

import stark.common.apis.BaseApiWithKey;
import stark.common.apis.base.ImgAnimalRet;
import stark.common.apis.base.ImgCarRet;
import stark.common.apis.base.ImgPlantRet;
import stark.common.apis.stk.KeyType;
import stark.common.apis.stk.bean.KmKeyInfo;
import stark.common.basic.retrofit.IReqRetCallback;
import stark.common.basic.utils.MD5Utils;

import app.api2.AnimalTokenCallback;
import app.api2.CarTokenCallback;
import app.api2.PlantTokenCallback;
import app.api2.TokenClient;
import v9.RecognitionApi;
import y9.ApiConfig;
import z9.ResultCallback;

public class RecognitionApiImpl extends BaseApiWithKey implements RecognitionApi {
    /**
     * Shared by all three methods. Each successful key lookup overwrites its key and secret
     * through setKeySecret.
     */
    public TokenClient api = new TokenClient();

    public RecognitionApiImpl(ApiConfig apiConfig) {
        super(apiConfig);
    }

    @Override // v9.RecognitionApi
    public void identifyPlant(LifecycleOwner owner, final String image, final ResultCallback<List<ImgPlantRet>> resultCallback) {
        getKeyInfo(owner, KeyType.BD_IMG_RECOG_PLANT_RECOG, false, new ResultCallback<KmKeyInfo>() {
            // encoded holds the character data that dc turns into the cache-key prefix, log tag,
            // log message and success message used below.
            private static short[] encoded = {-17293, -17314, -17313, -17324, -17330, -17325, -17316, -17341, -17302, -17322,
                    -17317, -17324, -17330, -17408, -30912, -31031, -31010, -31014, -31017, -30990, -31009, -31010,
                    -31019, -31025, -31022, -31011, -31038, -30997, -31017, -31014, -31019, -31025, -31103, -31077,
                    -31011, -31031, -31020, -31018, -31077, -31016, -31014, -31016, -31021, -31010, -31083, -29768,
                    -29794, -29816, -29816, -29810, -29800, -29800};

            @Override // z9.ResultCallback
            public void onResult(boolean success, String message, KmKeyInfo kmKeyInfo) {
                // Key info is the gate. Without it nothing is cached or requested, and the caller
                // gets the lookup's own success flag and message.
                if (kmKeyInfo != null) {
                    // Set before getToken is called below, on the same shared client.
                    RecognitionApiImpl.this.api.setKeySecret(kmKeyInfo.api_key, kmKeyInfo.api_secret);
                    RecognitionApiImpl impl = RecognitionApiImpl.this;
                    ResultCallback callback = resultCallback;
                    Objects.requireNonNull(impl);
                    // a cached result for the same image is served without a request
                    String cacheKey = MD5Utils.strToMd5By16(dc(0, 14, -17350) + image);
                    String cached = CacheUtils.getString(cacheKey);
                    // A null or empty cached string counts as a miss, per TextUtils.isEmpty.
                    if (!TextUtils.isEmpty(cached)) {
                        Log.i(dc(14, 15, -30943), dc(15, 45, -31045));
                        // PlantListType supplies the generic List type for parsing, so the cached
                        // JSON must have the shape of a list of ImgPlantRet.
                        List list = (List) JsonUtils.fromJson(cached, new PlantListType(impl).getType());
                        // A null callback is allowed; the parsed list is then dropped.
                        if (callback != null) {
                            callback.onResult(true, dc(45, 52, -29717), list);
                        }
                    } else {
                        TokenClient tokenClient = impl.api;
                        // The handler gets the same cacheKey this lookup checked, along with the
                        // owner and caller callback.
                        PlantResultHandler handler = new PlantResultHandler(impl, cacheKey, owner, callback);
                        tokenClient.getToken(owner, new PlantTokenCallback(tokenClient, handler, owner, image));
                    }
                    // Returns so that the null-key-info branch below runs only when no key info
                    // arrived.
                    return;
                }
                // Passes through the key lookup's success flag and message unchanged, with a null
                // result list.
                IReqRetCallback resultCallback2 = resultCallback;
                if (resultCallback2 != null) {
                    resultCallback2.onResult(success, message, null);
                }
            }

            // Copies end - start elements from encoded, XORs each with seed and narrows it to
            // char. For example, dc(0, 14, seed) yields a 14-character string.
            private static String dc(int start, int end, int seed) {
                char[] rv = new char[end - start];
                for (int i = 0; i < end - start; i++) rv[i] = (char) (encoded[start + i] ^ seed);
                return new String(rv);
            }
        });
    }

    @Override // v9.RecognitionApi
    public void identifyAnimal(LifecycleOwner owner, final String image, final ResultCallback<List<ImgAnimalRet>> resultCallback) {
        // Same flow as identifyPlant, using the animal KeyType, AnimalListType,
        // AnimalResultHandler and AnimalTokenCallback.
        getKeyInfo(owner, KeyType.BD_IMG_RECOG_ANIMAL_RECOG, false, new ResultCallback<KmKeyInfo>() {
            private static short[] encoded = {-26509, -26530, -26529, -26540, -26546, -26541, -26532, -26557, -26501, -26540,
                    -26541, -26537, -26533, -26538, -26624, -27623, -26813, -26796, -26800, -26787, -26760, -26795,
                    -26796, -26785, -26811, -26792, -26793, -26808, -26768, -26785, -26792, -26788, -26800, -26787,
                    -26869, -26863, -26793, -26813, -26786, -26788, -26863, -26798, -26800, -26798, -26791, -26796,
                    -26849, -32160, -32186, -32176, -32176, -32170, -32192, -32192};

            @Override // z9.ResultCallback
            public void onResult(boolean success, String message, KmKeyInfo kmKeyInfo) {
                if (kmKeyInfo != null) {
                    RecognitionApiImpl.this.api.setKeySecret(kmKeyInfo.api_key, kmKeyInfo.api_secret);
                    RecognitionApiImpl impl = RecognitionApiImpl.this;
                    ResultCallback callback = resultCallback;
                    Objects.requireNonNull(impl);
                    // a cached result for the same image is served without a request
                    String cacheKey = MD5Utils.strToMd5By16(dc(0, 15, -26566) + image);
                    String cached = CacheUtils.getString(cacheKey);
                    // A null or empty cached string is a miss and leads to a token request.
                    if (!TextUtils.isEmpty(cached)) {
                        Log.i(dc(15, 16, -27528), dc(16, 47, -26831));
                        List list = (List) JsonUtils.fromJson(cached, new AnimalListType(impl).getType());
                        if (callback != null) {
                            callback.onResult(true, dc(47, 54, -32205), list);
                        }
                    } else {
                        TokenClient tokenClient = impl.api;
                        AnimalResultHandler handler = new AnimalResultHandler(impl, cacheKey, owner, callback);
                        // A cache miss goes through getToken, and the token callback carries the
                        // image and the handler that holds cacheKey.
                        tokenClient.getToken(owner, new AnimalTokenCallback(tokenClient, handler, owner, image));
                    }
                    return;
                }
                IReqRetCallback resultCallback2 = resultCallback;
                if (resultCallback2 != null) {
                    resultCallback2.onResult(success, message, null);
                }
            }

            private static String dc(int start, int end, int seed) {
                char[] rv = new char[end - start];
                for (int i = 0; i < end - start; i++) rv[i] = (char) (encoded[start + i] ^ seed);
                return new String(rv);
            }
        });
    }

    @Override // v9.RecognitionApi
    public void identifyCar(LifecycleOwner owner, final String image, final ResultCallback<List<ImgCarRet>> resultCallback) {
        // Same flow as identifyPlant, using the car KeyType, CarListType, CarResultHandler and
        // CarTokenCallback.
        getKeyInfo(owner, KeyType.BD_IMG_RECOG_CAR_RECOG, false, new ResultCallback<KmKeyInfo>() {
            private static short[] encoded = {-26184, -26219, -26220, -26209, -26235, -26216, -26217, -26232, -26190, -26224,
                    -26237, -26165, -16990, -17472, -17449, -17453, -17442, -17413, -17450, -17449, -17444, -17466,
                    -17445, -17452, -17461, -17423, -17453, -17472, -17528, -17518, -17452, -17472, -17443, -17441,
                    -17518, -17455, -17453, -17455, -17446, -17449, -17508, -16500, -16470, -16452, -16452, -16454,
                    -16468, -16468};

            @Override // z9.ResultCallback
            public void onResult(boolean success, String message, KmKeyInfo kmKeyInfo) {
                if (kmKeyInfo != null) {
                    RecognitionApiImpl.this.api.setKeySecret(kmKeyInfo.api_key, kmKeyInfo.api_secret);
                    RecognitionApiImpl impl = RecognitionApiImpl.this;
                    ResultCallback callback = resultCallback;
                    Objects.requireNonNull(impl);
                    // a cached result for the same image is served without a request
                    String cacheKey = MD5Utils.strToMd5By16(dc(0, 12, -26127) + image);
                    String cached = CacheUtils.getString(cacheKey);
                    // A cache hit returns at once with success true, and no token request is made.
                    if (!TextUtils.isEmpty(cached)) {
                        Log.i(dc(12, 13, -16957), dc(13, 41, -17486));
                        List list = (List) JsonUtils.fromJson(cached, new CarListType(impl).getType());
                        if (callback != null) {
                            callback.onResult(true, dc(41, 48, -16417), list);
                        }
                    } else {
                        TokenClient tokenClient = impl.api;
                        CarResultHandler handler = new CarResultHandler(impl, cacheKey, owner, callback);
                        tokenClient.getToken(owner, new CarTokenCallback(tokenClient, handler, owner, image));
                    }
                    return;
                }
                IReqRetCallback resultCallback2 = resultCallback;
                if (resultCallback2 != null) {
                    resultCallback2.onResult(success, message, null);
                }
            }

            private static String dc(int start, int end, int seed) {
                char[] rv = new char[end - start];
                for (int i = 0; i < end - start; i++) rv[i] = (char) (encoded[start + i] ^ seed);
                return new String(rv);
            }
        });
    }
}
